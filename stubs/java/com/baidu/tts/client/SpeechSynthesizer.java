// Stand-in for the Baidu TTS SDK (com.baidu.tts), which no registry serves: only the parameter name the reader reads.
package com.baidu.tts.client;
public class SpeechSynthesizer {
    /** The speed parameter's key. */
    public static final String PARAM_SPEED = "speed";

    private SpeechSynthesizer() {
    }
}
