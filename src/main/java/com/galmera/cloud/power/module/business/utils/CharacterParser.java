/*
 * Turns Chinese text into toneless pinyin one character at a time. A single shared instance holds
 * one output format, set to drop tones when it is built; getSelling uses it for every character
 * and keeps the character itself when pinyin4j gives no reading.
 */
package com.galmera.cloud.power.module.business.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音: spells Chinese text in pinyin without tones, e.g. "张伟" gives "zhangwei"; other
 * characters are kept as they are.
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /** The spelling of chs ("" for null); a character with several readings takes the first. */
    public String getSelling(String chs) {
        StringBuilder spelling = new StringBuilder();
        if (chs == null) return "";
        for (char c : chs.toCharArray()) {
            String[] readings = null;
            try {
                // pinyin4j returns null for a character that is not Chinese, such as a Latin
                // letter or a digit.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            // E.g. "A1张" gives "A1zhang": A and 1 have no reading and stay, 张 gives its first
            // reading.
            spelling.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
        }
        return spelling.toString();
    }
}
