/*
 * Writes warning and error lines to Logcat under a prefixed tag, but only when logging was enabled
 * in the settings.
 */
package in.dormeno.control.helper;

import android.util.Log;

import in.dormeno.model.prefs.SettingsPrefs;

/**
 * 打印日志
 *
 */
public final class Logger {
    /**
     * Read once when the class loads, so changing the setting later has no effect until the
     * process restarts.
     */
    private static boolean enabled = SettingsPrefs.getInstance().isEnableLog();

    public static void warn(Class clazz, String content) {
        if (enabled) {
            // Class toString adds a "class " prefix, so the tag reads like "warn：class
            // in.dormeno.X".
            String tag = "warn：" + clazz;
            Log.w(tag, content);
        }
    }

    public static void warn(String tagContent, String content) {
        if (enabled) {
            String tag = "warn：" + tagContent;
            Log.w(tag, content);
        }
    }


    public static void error(String tagContent, Object content) {
        if (enabled) {
            String tag = "error：" + tagContent;
            // String.valueOf turns null content into the text null.
            Log.e(tag, String.valueOf(content));
        }
    }
}
