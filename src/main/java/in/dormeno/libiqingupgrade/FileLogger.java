/*
 * Appends timestamped log lines to files under a Logs folder. That folder is in the app's external
 * files directory, or in the cache directory when external storage is not mounted. initLogPath
 * must run first: until it sets the static logPath, writeLog only reports an error to logcat and
 * drops the message. All state is static and shared by every caller.
 */
package in.dormeno.libiqingupgrade;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileLogger {
    private static String TAG = "LogToFile";
    private static String logPath = null;
    /**
     * The same pattern is used for each line's timestamp and for the log file name, so both have
     * one-second resolution.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
    private static Date currentDate = new Date();

    public static void initLogPath(Context context) {
        StringBuilder sb = new StringBuilder();
        File externalFilesDir = context.getExternalFilesDir(null);
        // External storage is used only when it is mounted and getExternalFilesDir returned a
        // directory. Otherwise the internal cache directory is used, so logPath is never built
        // from a null path.
        sb.append(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && externalFilesDir != null
                ? externalFilesDir.getPath()
                : context.getCacheDir().getPath())
                .append("/Logs");
        logPath = sb.toString();
    }

    /**
     * Writes one line of the form "<time> i <tag> <msg>". The file is opened in append mode and
     * closed on every call.
     */
    public static void writeLog(String tag, String msg) {
        if (logPath == null) {
            Log.e(TAG, "logPath == null ，未初始化LogToFile");
            return;
        }
        String log = dateFormat.format(new Date()) + " i " + tag + " " + msg + "\n";

        // The file name contains the current second. For example, two writes at
        // 2020-01-01_10-00-05 go to the same file, and a write one second later starts a new file.
        String fileName = logPath + "/" + "log_" + dateFormat.format(new Date()) + ".log";
        File file = new File(logPath);
        // The Logs directory is created lazily on the first write, not by initLogPath.
        if (!file.exists()) {
            file.mkdirs();
        }
        BufferedWriter bufWriter = null;
        try {
            bufWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName, true)));
            bufWriter.write(log);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufWriter != null) {
                try {
                    bufWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
