/*
 * Fixed two-way lookup between numeric emoticon codes and their text labels, held in two static
 * maps that are filled once when the class loads. Codes are the decimal strings "1" through "44".
 * Each label appears once, so each map is the exact inverse of the other. Both getters are plain
 * HashMap lookups and return null for any key that is not listed. Nothing adds to or removes from
 * either map after the static block runs.
 */
package in.dormeno.control.util;

import java.util.HashMap;

/**
 * 表情映射
 */
public final class EmoticonMap {
    /**
     * Keys are written without leading zeros or spaces, so "01" or " 1" finds nothing.
     */
    private static final HashMap<String, String> codeToText = new HashMap<>();
    /**
     * Reverse of codeToText, filled entry by entry in the static block instead of being built from
     * it. A code added or changed in one map must be mirrored in the other, or the two lookup
     * directions will disagree.
     */
    private static final HashMap<String, String> textToCode;

    static {
        // Most labels are written as Unicode escapes. A few are plain ASCII, such as "FFF", "GJ"
        // and "niconiconi", and these match only with the exact same letter case.
        codeToText.put("1", "\u75db\u54ed");
        codeToText.put("2", "\u7b11");
        codeToText.put("3", "\u6124\u6012");
        codeToText.put("4", "\u6c57");
        codeToText.put("5", "\u53d1\u5446");
        codeToText.put("6", "\u9707\u60ca");
        codeToText.put("7", "\u79f0\u8d5e");
        codeToText.put("8", "\u6050\u60e7");
        codeToText.put("9", "\u8ff7\u832b");
        codeToText.put("10", "\u83ab\u540d\u5176\u5999");
        codeToText.put("11", "\u50b2\u5a07");
        codeToText.put("12", "\u8499\u773c");
        codeToText.put("13", "\u5d07\u62dc");
        codeToText.put("14", "\u9634\u9669");
        codeToText.put("15", "\u5bc2\u5bde");
        codeToText.put("16", "\u800d\u9177");
        codeToText.put("17", "\u4e00\u672c\u6b63\u7ecf");
        codeToText.put("18", "\u51c4\u51c9");
        codeToText.put("19", "\u559d\u5012\u5f69");
        codeToText.put("20", "\u53cd\u5bf9");
        codeToText.put("21", "\u8d5e\u540c");
        codeToText.put("22", "\u7591\u60d1");
        codeToText.put("23", "\u4f24\u5fc3");
        codeToText.put("24", "\u6fc0\u52a8");
        codeToText.put("25", "\u505a\u9b3c\u8138");
        codeToText.put("26", "\u54fc\u6b4c");
        codeToText.put("27", "\u5077\u61d2");
        codeToText.put("28", "\u65e0\u8bed");
        codeToText.put("29", "\u8ba4\u771f");
        codeToText.put("30", "\u54f2\u5b66");
        codeToText.put("31", "FFF");
        codeToText.put("32", "\u7887\u53f8\u4ee4");
        codeToText.put("33", "\u5077\u5077\u7784");
        codeToText.put("34", "GJ");
        codeToText.put("35", "niconiconi");
        codeToText.put("36", "\u9762\u767d");
        codeToText.put("37", "ahe\u989c");
        codeToText.put("38", "\u5728\u4e0b\u8f93\u4e86");
        codeToText.put("39", "\u9ad8\u6f6e");
        codeToText.put("40", "\u659c\u773c");
        codeToText.put("41", "\u7231\u6155");
        codeToText.put("42", "\u5632\u8bbd");
        codeToText.put("43", "\u5fae\u7b11\u5c31\u53ef\u4ee5\u4e86");
        codeToText.put("44", "\u602a\u6211\u55bd");
        // Assigned here rather than at its declaration; a static final field may be set exactly
        // once in a static initializer.
        textToCode = new HashMap<>();
        textToCode.put("\u75db\u54ed", "1");
        textToCode.put("\u7b11", "2");
        textToCode.put("\u6124\u6012", "3");
        textToCode.put("\u6c57", "4");
        textToCode.put("\u53d1\u5446", "5");
        textToCode.put("\u9707\u60ca", "6");
        textToCode.put("\u79f0\u8d5e", "7");
        textToCode.put("\u6050\u60e7", "8");
        textToCode.put("\u8ff7\u832b", "9");
        textToCode.put("\u83ab\u540d\u5176\u5999", "10");
        textToCode.put("\u50b2\u5a07", "11");
        textToCode.put("\u8499\u773c", "12");
        textToCode.put("\u5d07\u62dc", "13");
        textToCode.put("\u9634\u9669", "14");
        textToCode.put("\u5bc2\u5bde", "15");
        textToCode.put("\u800d\u9177", "16");
        textToCode.put("\u4e00\u672c\u6b63\u7ecf", "17");
        textToCode.put("\u51c4\u51c9", "18");
        textToCode.put("\u559d\u5012\u5f69", "19");
        textToCode.put("\u53cd\u5bf9", "20");
        textToCode.put("\u8d5e\u540c", "21");
        textToCode.put("\u7591\u60d1", "22");
        textToCode.put("\u4f24\u5fc3", "23");
        textToCode.put("\u6fc0\u52a8", "24");
        textToCode.put("\u505a\u9b3c\u8138", "25");
        textToCode.put("\u54fc\u6b4c", "26");
        textToCode.put("\u5077\u61d2", "27");
        textToCode.put("\u65e0\u8bed", "28");
        textToCode.put("\u8ba4\u771f", "29");
        textToCode.put("\u54f2\u5b66", "30");
        textToCode.put("FFF", "31");
        textToCode.put("\u7887\u53f8\u4ee4", "32");
        textToCode.put("\u5077\u5077\u7784", "33");
        textToCode.put("GJ", "34");
        textToCode.put("niconiconi", "35");
        textToCode.put("\u9762\u767d", "36");
        textToCode.put("ahe\u989c", "37");
        textToCode.put("\u5728\u4e0b\u8f93\u4e86", "38");
        textToCode.put("\u9ad8\u6f6e", "39");
        textToCode.put("\u659c\u773c", "40");
        textToCode.put("\u7231\u6155", "41");
        textToCode.put("\u5632\u8bbd", "42");
        textToCode.put("\u5fae\u7b11\u5c31\u53ef\u4ee5\u4e86", "43");
        textToCode.put("\u602a\u6211\u55bd", "44");
    }

    /**
     * Returns the label for a code, or null when the code is unknown; for example, "45" gives
     * null, so callers must handle null.
     */
    public static String getTextForCode(final String code) {
        return codeToText.get(code);
    }

    /**
     * Exact-match lookup of a label's code: text with extra whitespace or different letter case
     * gives null.
     */
    public static String getCodeForText(final String text) {
        return textToCode.get(text);
    }
}
