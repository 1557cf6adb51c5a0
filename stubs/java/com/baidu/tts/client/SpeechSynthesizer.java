// Stand-in for the Baidu TTS SDK (com.baidu.tts), which no registry serves: the members the reader calls.
// No speech engine stands behind it: speaking is accepted and nothing is heard.
package com.baidu.tts.client;
public class SpeechSynthesizer {
    /** The speed parameter's key. */
    public static final String PARAM_SPEED = "speed";

    /** The voice parameter's key. */
    public static final String PARAM_SPEAKER = "speaker";

    private static SpeechSynthesizer instance;

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    /**
     * The context is dropped here; the Baidu SDK needs it set before it can synthesize.
     */
    public void setContext(android.content.Context context) {
    }

    public int setParams(java.util.Map<String, String> params) {
        return 0;
    }

    public int speak(String text) {
        return 0;
    }

    public int pause() {
        return 0;
    }

    public int resume() {
        return 0;
    }

    public int stop() {
        return 0;
    }

    public int release() {
        return 0;
    }
}
