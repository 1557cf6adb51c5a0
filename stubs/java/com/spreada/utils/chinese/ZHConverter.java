// Stand-in for ZHConverter (com.spreada.utils.chinese), which no registry serves: hands on to opencc4j (com.github.houbb:opencc4j).
package com.spreada.utils.chinese;
import com.github.houbb.opencc4j.util.ZhConverterUtil;

public class ZHConverter {
    /** Converts to traditional Chinese. */
    public static final int TRADITIONAL = 0;
    /** Converts to simplified Chinese. */
    public static final int SIMPLIFIED = 1;

    private ZHConverter() {
    }

    public static String convert(String text, int converterType) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return converterType == TRADITIONAL ? ZhConverterUtil.toTraditional(text) : ZhConverterUtil.toSimple(text);
    }
}
