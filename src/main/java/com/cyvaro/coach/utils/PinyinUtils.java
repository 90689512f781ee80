/*
 * Maps a pinyin string to its index header: an ASCII letter as the first character gives that
 * letter in upper case, a leading 1 gives 热门, and null or empty input, a leading 0 or any other
 * character gives 定位.
 */
package com.cyvaro.coach.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**获取拼音的模块
 *
 */
public class PinyinUtils {

    /**
     * 获取首字母
     * @param pinyin
     * @return
     */
    public static String getFirstLetter(String pinyin)
    {
        String first_letter = "";
        if (TextUtils.isEmpty(pinyin)) {
            first_letter = "定位";
            return first_letter;
        } else {
            // Only the first character is checked: "beijing" yields B and "1x" yields 热门.
            String first = pinyin.substring(0, 1);
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(first).matches()) {
                first_letter = first.toUpperCase();
            } else if("0".equals(first))
            {
                first_letter = "定位";
            }else if("1".equals(first))
            {
                first_letter = "热门";
            }
            else {
                first_letter = "定位";
            }
        }
        return first_letter;
    }
}
