/*
 * Reads the host app's version and device id, builds the installer intent for a downloaded APK,
 * checks a file's MD5 and creates or deletes directories on disk. Every method is static and
 * stateless, apart from one public static field. The update check sends the version and device id
 * to the server. The download flow checks a finished APK with md5Of and then hands it to
 * buildInstallIntent.
 */
package in.dormeno.libiqingupgrade;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class AppUtils {

    public static long lastCheckTime;

    /**
     * Looks up this app's own package and returns its versionName. If the lookup throws
     * NameNotFoundException, it returns the empty string instead.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo;
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * Same lookup as getVersionName, but returns the integer versionCode. It falls back to 0 if
     * the package is not found. UpdateCheckTask compares this value with the server's version
     * code.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo;
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }


    /**
     * Returns the empty string when READ_PHONE_STATE has not been granted. This means a missing
     * permission never reaches tm.getDeviceId, and callers always send some value, possibly empty,
     * to the server.
     */
    public static String getDeviceId(Context context){
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);//取得相关系统服务
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        return tm.getDeviceId();
    }

    public static Intent buildInstallIntent(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//处理Android 7.0以上安装包路径问题
            apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * Returns the lowercase 32-digit hex MD5 of the file's bytes, read in 1024-byte chunks. It
     * returns null when the path is not a regular file or when opening, reading or hashing throws.
     * ApkDownloader.isApkValid treats null as a mismatch.
     */
    public static String md5Of(File file) {
        if (file.isFile()) {
            MessageDigest digest = null;
            FileInputStream in = null;
            byte buffer[] = new byte[1024];
            int len;
            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // The signum 1 makes the 16 digest bytes an unsigned value, so no minus sign appears.
            // For example, a digest whose first byte is 0x00 prints as 30 hex digits and gets two
            // zeros in front.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            String str = bigInt.toString(16);
            StringBuilder sb = new StringBuilder();
            // BigInteger drops leading zeros, pad back to 32 hex digits
            for (int i = str.length(); i < 32; i++) {
                sb.append("0");
            }
            return sb.append(str).toString();
        }
        return null;
    }

    /**
     * Makes sure the directory a download is saved into exists.
     */
    public static boolean preparePath(String dir) {
        File dirFile = new File(dir);
        // Returns true if the path is already a directory or mkdirs creates it. If the path exists
        // as a plain file, both checks fail and it returns false.
        return dirFile.isDirectory() || dirFile.mkdirs();
    }

    /**
     * Deletes a directory tree depth-first and stops at the first file or subdirectory that cannot
     * be removed. It returns false if the path is missing, is not a directory, or anything inside
     * could not be deleted.
     */
    public static boolean deleteDirectory(String dir) {
        // A trailing separator is added so the printed messages and the File built below always
        // use the same directory form.
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            System.out.println("删除目录失败：" + dir + "不存在！");
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                String filePath = files[i].getAbsolutePath();

                if (filePath != null) {
                    File filec = new File(filePath);
                    // A file that vanished between listing and deletion counts as deleted (true)
                    // rather than as a failure.
                    boolean status = filec != null && filec.exists() ? filec.delete() : true;
                    flag = status;
                }

                if (!flag)
                    break;
            } else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag) {
            System.out.println("删除目录失败！");
            return false;
        }
        // The directory itself is removed only after its contents, because File.delete fails on a
        // non-empty directory.
        if (dirFile.delete()) {
            System.out.println("删除目录" + dir + "成功！");
            return true;
        } else {
            return false;
        }
    }
}
