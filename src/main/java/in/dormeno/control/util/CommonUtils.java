/*
 * Static helpers used across the app: display metrics and dp/px conversion, network and
 * foreground-state queries, input checks, MD5 hex hashing, file and bitmap writing, charset
 * detection and clipboard copying. A group of regex scanners finds book titles, emoticons,
 * mentions and links in text, and returns each hit with its start offset and exclusive end offset
 * in match order so callers can place spans. parseSiteUrl tries a fixed chain of site URL patterns
 * and stops at the first one that matches. The methods keep no shared state, and the synchronized
 * ones lock on the class.
 */
package in.dormeno.control.util;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import in.dormeno.DormeNoAppLike;
import in.dormeno.app.R;
import in.dormeno.model.bean.CountInfo;
import in.dormeno.model.bean.InnerType;
import in.dormeno.model.bean.IntPairInfo;
import in.dormeno.model.bean.Pagination;
import in.dormeno.model.bean.StatPair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.mozilla.universalchardet.UniversalDetector;

public final class CommonUtils {

    /**
     * 获得屏幕像素密度
     */
    public synchronized static float getDensity(Context context) {
        // The scale factor from dp to px, e.g. 2.0 where one dp covers two pixels; dpToPx and
        // pxToDp read the same value.
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Starts from the localized no-network string and replaces it only when an available active
     * network is of the mobile or Wi-Fi type, so any other network type still returns the
     * no-network text.
     */
    public synchronized static String getNetworkType(Context context) {
        String result = context.getString(R.string.common_no_net);
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        result = "Mobile";
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        result = "WiFi";
                }
            }
        }
        return result;
    }

    /**
     * The width comes from Display.getSize on the default display, which can leave out system
     * decoration such as navigation bars.
     */
    public synchronized static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point p = new Point();
        display.getSize(p);
        return p.x;
    }

    public synchronized static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point p = new Point();
        display.getSize(p);
        return p.y;
    }

    /**
     * Accepts 2 to 24 chars made only of ASCII letters, digits, hyphen and code points U+0800 to
     * U+9FA5 (the two ranges join at U+4E00), e.g. "ab-3" passes, "a" fails on length and "a b"
     * fails on the space; a null or empty name returns false.
     */
    public static boolean isValidUsername(String username) {
        boolean valid = false;
        if (!TextUtils.isEmpty(username)) {
            if (username.length() >= 2 && username.length() <= 24) {
                try {
                    Pattern pattern = Pattern.compile("^[-a-z0-9A-Z\\u4e00-\\u9fa5\\u0800-\\u4e00]+$");
                    Matcher matcher = pattern.matcher(username);
                    return matcher.matches();
                } catch (Exception e) {
                }
            }
        }
        return valid;
    }

    /**
     * Only the length is checked, so any six chars pass, e.g. "abc!@#", and null or empty gives
     * false.
     */
    public static boolean isSixCharString(String code) {
        return !TextUtils.isEmpty(code) && code.length() == 6;
    }

    /**
     * The 2 to 24 chars must all be printable ASCII 0x21 to 0x7E, which already holds the hyphen,
     * letter and digit classes, so spaces and non-ASCII chars make it fail.
     */
    public static boolean isValidPassword(String passwd) {
        boolean valid = false;
        if (!TextUtils.isEmpty(passwd)) {
            if (passwd.length() >= 2 && passwd.length() <= 24) {
                try {
                    Pattern pattern = Pattern.compile("^[-a-z0-9A-Z\\x21-\\x7E]+$");
                    Matcher matcher = pattern.matcher(passwd);
                    return matcher.matches();
                } catch (Exception e) {
                }
            }
        }
        return valid;
    }

    /**
     * Returns 32 lowercase hex digits, or "" if the MD5 digest can't be obtained; each char is
     * cast to a byte, keeping only its low 8 bits, which for ASCII input equals hashing its UTF-8
     * bytes.
     */
    public static String md5(String plainText) {

        String result = "";
        MessageDigest messagedigest;
        try {
            messagedigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return result;
        }
        char[] charArray = plainText.toCharArray();
        byte[] byteArray = new byte[charArray.length];
        for (int i = 0; i < charArray.length; i++)
            byteArray[i] = (byte) charArray[i];
        byte[] md5Bytes = messagedigest.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking with 0xff turns the signed byte into 0 to 255, and a value below 16 gets a
            // leading zero so every byte is two digits, e.g. 0x0a becomes "0a".
            int val = ((int) md5Bytes[i]) & 0xff;
            if (val < 16)
                hexValue.append("0");
            hexValue.append(Integer.toHexString(val));
        }
        result = hexValue.toString();
        return result;

    }

    /**
     * 以JPEG格式写图片文件
     */
    public static void saveBitmap(Bitmap bitmap, File file) {
        // Any old file is deleted and missing parent directories are made before a JPEG at quality
        // 100 is written; IO errors are printed and swallowed, and the stream is closed in finally
        // on both paths.
        FileOutputStream fOut = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
            fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(fOut);
        }
    }

    /**
     * 返回当前应用的版本名
     */
    public static String getVersionName() {
        // Uses the application singleton, not a caller's context, and returns "" when the package
        // lookup fails.
        Context context = DormeNoAppLike.getInstance();
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 创建文件及其父目录
     *
     * @param path 文件路径
     */
    public static void createFileIfNotExists(String path) {
        File file = new File(path);

        // Parents must exist first because createNewFile fails in a missing directory; an existing
        // file is left as it is.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 扫描《......》图书标题
     */
    public static List<CountInfo> findBookTitles(String content) {
        // 实例化Pattern类
        Pattern pattern = Pattern.compile("《([^《》]+)》");
        // The pattern takes one pair of 《》 with no 《 or 》 inside, e.g. in "读《三体》" the hit has
        // first 1, second 5 (end is exclusive) and a name that keeps the brackets.
        Matcher matcher = pattern.matcher(content);
        List<CountInfo> titleList = new ArrayList<CountInfo>();
        // 查找符合规则的子字符串
        while (matcher.find()) {
            CountInfo countInfo = new CountInfo();
            countInfo.first = matcher.start();// 获取子字符串在大字符串中第一次出现的处索引位置
            countInfo.second = matcher.end();// 获取子字符串在大字符串中最后一次出现的索引位置
            countInfo.name = matcher.group();
            titleList.add(countInfo);
        }
        return titleList;
    }

    /**
     * 扫描emo表情字符串
     */
    public static List<IntPairInfo> findEmoticons(String content) {
        // 实例化Pattern类
        Pattern pattern = Pattern
                .compile("\\[(痛哭|笑|愤怒|汗|发呆|震惊|称赞|恐惧|迷茫|莫名其妙|傲娇|蒙眼|崇拜|阴险|寂寞|耍酷|一本正经|凄凉|喝倒彩|反对|赞同|疑惑|伤心|激动|做鬼脸|哼歌|偷懒|无语|认真|哲学|FFF|碇司令|偷偷瞄|GJ|niconiconi|面白|ahe颜|在下输了|高潮|斜眼|爱慕|嘲讽|微笑就可以了|怪我喽)\\]");
        // Only the listed names inside square brackets match, so "[笑]" counts and "[smile]" does
        // not; e.g. "a[汗]" gives first 1, second 4 and name "汗" with the brackets stripped.
        Matcher matcher = pattern.matcher(content);
        List<IntPairInfo> emoList = new ArrayList<IntPairInfo>();
        // 查找符合规则的子字符串
        while (matcher.find()) {
            IntPairInfo pairInfo = new IntPairInfo();
            pairInfo.first = matcher.start();// 获取子字符串在大字符串中第一次出现的处索引位置
            pairInfo.second = matcher.end();// 获取子字符串在大字符串中最后一次出现的索引位置
            pairInfo.name = matcher.group().replace("[", "").replace("]", "");
            emoList.add(pairInfo);
        }
        return emoList;
    }

    /**
     * 扫描@用户字符串
     */
    public static List<Pagination> findMentions(String content) {
        // 实例化Pattern类
        Pattern pattern = Pattern.compile("@([^@《》\\[\\] ]{1,})( |$)");
        // A mention is @ plus one or more chars other than @, 《, 》, [, ] and space, and must be
        // followed by a space or the end of text; the space is part of the match, so "@bob hi"
        // gives pageNumber 0, pageCount 5 and title "@bob ".
        Matcher matcher = pattern.matcher(content);
        List<Pagination> mentionList = new ArrayList<Pagination>();
        // 查找符合规则的子字符串
        while (matcher.find()) {
            Pagination pagination = new Pagination();
            pagination.pageNumber = matcher.start();// 获取子字符串在大字符串中第一次出现的处索引位置
            pagination.pageCount = matcher.end();// 获取子字符串在大字符串中最后一次出现的索引位置
            pagination.title = matcher.group();
            mentionList.add(pagination);
        }
        return mentionList;
    }

    /**
     * 扫描 以 http, ftp,https做为开始格式
     */
    public static List<StatPair> findLinks(String content) {
        // 实例化Pattern类
        Pattern pattern = Pattern
                .compile("((http|ftp|https):\\/\\/)?[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?");
        // The scheme is optional, so bare hosts like "example.com/x" match, as do dotted words
        // such as "v1.2"; the last char can't be a dot or comma, so in "see a.com." the hit is
        // "a.com".
        Matcher matcher = pattern.matcher(content);
        List<StatPair> emoList = new ArrayList<StatPair>();
        // 查找符合规则的子字符串
        while (matcher.find()) {
            StatPair pairInfo = new StatPair();
            pairInfo.first = matcher.start();// 获取子字符串在大字符串中第一次出现的处索引位置
            pairInfo.second = matcher.end();// 获取子字符串在大字符串中最后一次出现的索引位置
            pairInfo.name = matcher.group();
            emoList.add(pairInfo);
        }
        return emoList;
    }

    /**
     * 根据Uri得到系统的真实目录
     *
     * @param context 当前上下文
     * @param uri     要分析的URi
     * @return 返回真实的路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        // No-scheme and file URIs give their path directly; content URIs are queried for the media
        // DATA column of the first row; other schemes, an empty result, a missing column or a
        // query exception leave null.
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null)
                path = uri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(uri,
                            new String[]{MediaStore.Images.ImageColumns.DATA},
                            null, null, null);
                    if (null != cursor) {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor
                                    .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            if (columnIndex > -1) {
                                path = cursor.getString(columnIndex);
                            }
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                } finally {
                    // The close in try runs only when the query and reads succeed, so this close
                    // covers the exception path, and the isClosed check stops a second close.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }
        return path;
    }

    /**
     * Tests 2^(i-1) < value <= 2^i for i = 1, 2, ... and returns 2^i, e.g. 5 gives 8 at i = 3, 8
     * stays 8, 1.5 gives 2, and anything at or below 1 returns 1.
     */
    public static double nextPowerOfTwo(double value) {
        if (value <= 1)
            return 1;
        double i = 1;
        while (true) {
            if (Math.pow(2, (i - 1)) < value && Math.pow(2, i) >= value) {
                return Math.pow(2, i);
            }
            i++;
        }
    }

    /**
     * Feeds the file to the detector in 4096-byte blocks until it is done or the input ends, and
     * falls back to UTF-8 when no charset is found, the file is missing or reading fails.
     */
    public static String detectCharset(String path) {
        String DEFAULT_ENCODING = "UTF-8";
        String encoding = null;
        byte[] buf = new byte[4096];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            UniversalDetector detector = new UniversalDetector(null);
            int nread = 0;
            // The read runs before the isDone test, so one more block may be read after detection
            // ends, but it is not fed to the detector.
            while ((nread = fis.read(buf)) > 0 && !detector.isDone()) {
                detector.handleData(buf, 0, nread);
            }

            detector.dataEnd();
            encoding = detector.getDetectedCharset();
            if (encoding == null) {
                encoding = DEFAULT_ENCODING;
            }
            detector.reset();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            encoding = DEFAULT_ENCODING;
        } catch (IOException e) {
            e.printStackTrace();
            encoding = DEFAULT_ENCODING;
        } finally {
            IOUtils.closeQuietly(fis);
        }
        return encoding;
    }

    public static void copyToClipboard(String content, Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is only the clip's description; the text pasted elsewhere is content.
        ClipData clip = ClipData.newPlainText("Bookhub", content);
        cmb.setPrimaryClip(clip);
    }

    /**
     * 分析处理站内链接
     *
     * @param url 链接
     * @return InnerType
     */
    public static InnerType parseSiteUrl(String url) {
        // Each pattern is tried with find, so any scheme, prefix or suffix around the host is
        // allowed; the first hit sets the type and takes the id from the last capture group, and
        // no hit leaves the type NONE.
        InnerType innerType = new InnerType();
        innerType.type = InnerType.Type.NONE;
        Pattern pattern = Pattern.compile("(www|m)\\.bookhub\\.(in|com)\\.example\\/book\\/(\\d+)");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            // A digit run too long for an int makes parseInt throw NumberFormatException out of
            // this method; only the favorite branch catches it.
            int id = Integer
                    .parseInt(matcher.group(matcher.groupCount()));
            innerType.type = InnerType.Type.BOOK;
            innerType.number = id;
        } else {
            pattern = Pattern.compile("(www|m)\\.bookhub\\.(in|com)\\.example\\/play\\/(\\d+)");
            matcher = pattern.matcher(url);
            if (matcher.find()) {
                int id = Integer
                        .parseInt(matcher.group(matcher.groupCount()));
                innerType.type = InnerType.Type.PLAY;
                innerType.number = id;
            } else {
                pattern = Pattern.compile("(www|m)\\.bookhub\\.(in|com)\\.example\\/actopic\\/(\\d+)");
                matcher = pattern.matcher(url);
                if (matcher.find()) {
                    int id = Integer
                            .parseInt(matcher.group(matcher.groupCount()));
                    innerType.type = InnerType.Type.ACTOPIC;
                    innerType.number = id;
                } else {
                    // The activity.html?aid= query form maps to the same ACTOPIC type as the
                    // /actopic/ path.
                    pattern = Pattern.compile("(www|m)\\.bookhub\\.(in|com)\\.example\\/activity\\.html\\?aid=(\\d+)");
                    matcher = pattern.matcher(url);
                    if (matcher.find()) {
                        int id = Integer
                                .parseInt(matcher.group(matcher.groupCount()));
                        innerType.type = InnerType.Type.ACTOPIC;
                        innerType.number = id;
                    } else {
                        pattern = Pattern.compile("(www|m)\\.bookhub\\.(in|com)\\.example\\/subject\\/(\\d+)");
                        matcher = pattern.matcher(url);
                        if (matcher.find()) {
                            int id = Integer
                                    .parseInt(matcher.group(matcher.groupCount()));
                            innerType.type = InnerType.Type.SUBJECT;
                            innerType.number = id;
                        } else {
                            // The subject.html?aid= query form maps to SUBJECT like the /subject/
                            // path.
                            pattern = Pattern.compile("(www|m)\\.bookhub\\.(in|com)\\.example\\/subject\\.html\\?aid=(\\d+)");
                            matcher = pattern.matcher(url);
                            if (matcher.find()) {
                                int id = Integer
                                        .parseInt(matcher.group(matcher.groupCount()));
                                innerType.type = InnerType.Type.SUBJECT;
                                innerType.number = id;
                            } else {
                                pattern = Pattern.compile("(www|m)\\.bookhub\\.(in|com)\\.example\\/forum\\/([\\w\\d]+)");
                                matcher = pattern.matcher(url);
                                if (matcher.find()) {
                                    // Forum keys may hold letters, so they are stored in text, not
                                    // parsed into number.
                                    String chatroom = matcher.group(matcher.groupCount());
                                    innerType.type = InnerType.Type.FORUM;
                                    innerType.text = chatroom;
                                } else {
                                    pattern = Pattern.compile("(www|m)\\.bookhub\\.(in|com)\\.example\\/user\\/(\\d+)");
                                    matcher = pattern.matcher(url);
                                    if (matcher.find()) {
                                        int id = Integer
                                                .parseInt(matcher.group(matcher.groupCount()));
                                        innerType.type = InnerType.Type.USER;
                                        innerType.number = id;
                                    } else {
                                        // The short /u/ path maps to USER like /user/.
                                        pattern = Pattern.compile("(www|m)\\.bookhub\\.(in|com)\\.example\\/u\\/(\\d+)");
                                        matcher = pattern.matcher(url);
                                        if (matcher.find()) {
                                            int id = Integer
                                                    .parseInt(matcher.group(matcher.groupCount()));
                                            innerType.type = InnerType.Type.USER;
                                            innerType.number = id;
                                        } else {
                                            pattern = Pattern.compile("(www|m)\\.bookhub\\.(in|com)\\.example\\/read\\/(\\d+)");
                                            matcher = pattern.matcher(url);
                                            if (matcher.find()) {
                                                int id = Integer
                                                        .parseInt(matcher.group(matcher.groupCount()));
                                                innerType.type = InnerType.Type.READ;
                                                innerType.number = id;
                                            } else {
                                                pattern = Pattern.compile("(www|m)\\.bookhub\\.(in|com)\\.example\\/thread\\/([\\w\\d]+)");
                                                matcher = pattern.matcher(url);
                                                if (matcher.find()) {
                                                    // Thread keys, like forum keys, go into text as
                                                    // matched.
                                                    String chatroom = matcher.group(matcher.groupCount());
                                                    innerType.type = InnerType.Type.THREAD;
                                                    innerType.text = chatroom;
                                                } else {
                                                    // This pattern also takes the index and index-gate
                                                    // host prefixes; its key may hold letters, and a key
                                                    // that isn't an int is caught so the type stays
                                                    // NONE.
                                                    pattern = Pattern.compile("(www|m|index|index-gate)\\.bookhub\\.(in|com)\\.example\\/favorite\\/([\\w\\d]+)");
                                                    matcher = pattern.matcher(url);
                                                    if (matcher.find()) {
                                                        try {
                                                            int id = Integer
                                                                    .parseInt(matcher.group(matcher.groupCount()));
                                                            innerType.type = InnerType.Type.FAVOURITE;
                                                            innerType.number = id;
                                                        } catch (NumberFormatException e) {
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return innerType;
    }

    /**
     * 根据手机的分辨率从 dp(像素) 的单位 转成为 px(像素)
     *
     * @param context 当前上下文
     * @param dpValue 传入的dp像素
     * @return 实际的px像素
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to nearest, e.g. 3 dp at density
        // 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 像素转dp
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds the same way, e.g. 7 px at density 2 is 3.5, plus 0.5 gives 4.
        return (int) (pxValue / scale + 0.5f);
    }

    public static boolean isAppInBackground(final Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Above API level 20 it scans running processes for one with importance 100 that lists
        // this package; below that it checks whether the top activity of the most recent task
        // belongs to this package.
        if (Build.VERSION.SDK_INT > 20) {
            List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : processInfoList) {
                if (appProcessInfo.importance == 100) {
                    for (String pkgList : appProcessInfo.pkgList) {
                        if (pkgList.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
            // No matching process means the app counts as in the background.
            return true;
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfos = activityManager
                    .getRunningTasks(1);
            ComponentName componentName = taskInfos.get(0).topActivity;
            if (!componentName.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String serialNumber = Build.SERIAL;
        // The two values are joined with no separator, and a null part shows up as the text "null"
        // through string concatenation.
        return androidId + serialNumber;
    }
}
