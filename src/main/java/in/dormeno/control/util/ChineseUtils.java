/*
 * Converts text between Chinese script forms with ZHConverter, returning an empty string for null
 * or empty input.
 */
package in.dormeno.control.util;

import android.text.TextUtils;

import com.spreada.utils.chinese.ZHConverter;

/**
 * 繁简转换
 */
public final class ChineseUtils {
    public static synchronized String toSimplified(final String text) {
        return TextUtils.isEmpty(text) ? "" : ZHConverter.convert(text, 1);
    }

    public static synchronized String toTraditional(final String text) {
        return TextUtils.isEmpty(text) ? "" : ZHConverter.convert(text, 0);
    }

    /**
     * convertType 0 returns the text unchanged, 1 makes the same call as toSimplified, and any
     * other value makes the same call as toTraditional.
     */
    public static synchronized String convertChinese(String str, final int convertType) {
        if (TextUtils.isEmpty(str)) {
            str = "";
        } else if (convertType != 0) {
            if (convertType == 1) {
                str = ZHConverter.convert(str, 1);
            } else {
                str = ZHConverter.convert(str, 0);
            }
        }
        return str;
    }
}
