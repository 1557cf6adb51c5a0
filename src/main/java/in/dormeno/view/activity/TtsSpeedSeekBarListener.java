/*
 * Turns the speech-speed seek bar into a speed for the Baidu SpeechSynthesizer held by
 * ContentActivity, and stores the same value in SettingsPrefs. Only releasing the thumb does
 * anything; the other two callbacks are empty. With no synthesizer, a release does nothing, and
 * the preference is not saved either. The new speed goes to the synthesizer through setParams, and
 * then ContentActivity's ttsState decides whether speech restarts.
 */
package in.dormeno.view.activity;

import android.widget.SeekBar;

import com.baidu.tts.client.SpeechSynthesizer;

import in.dormeno.model.prefs.SettingsPrefs;

import java.util.HashMap;
import java.util.Map;

final class TtsSpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ContentActivity contentActivity;

    TtsSpeedSeekBarListener(ContentActivity contentActivity) {
        this.contentActivity = contentActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress,
                                        boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Speed is applied only when the thumb is released, not while dragging. Progress 0 maps to
     * speed 1 and 100 maps to 9.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (contentActivity.synthesizer != null) {
            // Each release builds a fresh map that holds only the speed key.
            Map<String, String> params = new HashMap<String, String>();
            int progress = seekBar.getProgress();
            // The two ends are mapped separately: 0 becomes 1, and 100 becomes 9 because the
            // formula below would give 10. The speed is stored as the same string that is sent to
            // the synthesizer.
            if (progress == 0) {
                SettingsPrefs.getInstance(contentActivity).setSpeedPreference("1");
                params.put(SpeechSynthesizer.PARAM_SPEED, "1");
            } else if (progress == 100) {
                SettingsPrefs.getInstance(contentActivity).setSpeedPreference("9");
                params.put(SpeechSynthesizer.PARAM_SPEED, "9");
            } else {
                // Integer division truncates before Math.round runs. So 57 becomes 5, and any
                // value from 1 to 9 becomes 0.
                progress = Math.round(progress / 10);
                SettingsPrefs.getInstance(contentActivity).setSpeedPreference(String.valueOf(progress));
                params.put(SpeechSynthesizer.PARAM_SPEED, String.valueOf(progress));
            }
            contentActivity.synthesizer.setParams(params);
            // In state 3 speech is stopped and started again with the current sentence bounds, so
            // the new speed is heard at once. In any other state the state is set to 1.
            if (contentActivity.ttsState == 3) {
                contentActivity.synthesizer.stop();
                contentActivity.speak(contentActivity.ttsSentenceEnd, contentActivity.ttsSentenceStart);
            } else {
                contentActivity.ttsState = 1;
            }
        }
    }
}
