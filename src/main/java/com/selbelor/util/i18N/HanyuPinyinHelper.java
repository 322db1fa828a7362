/*
 * Converts Chinese text to Hanyu Pinyin with pinyin4j, either as full syllables or as initials.
 * The public wrappers only choose letter case and tone style, then delegate to one of two private
 * loops. Each loop walks the trimmed input one char at a time: chars in the range U+4E00 to U+9FA5
 * are converted, and any other char is copied unchanged. getFirstLetter looks at the first char
 * only. A character with several readings always uses the first one pinyin4j returns, and each
 * call builds its own output format, so no state is shared.
 */
package com.selbelor.util.i18N;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class HanyuPinyinHelper {
    
    /**
     * Demo that prints the initials of two sample words in three of the formats.
     */
    public static void main(String[] args) {
        HanyuPinyinHelper t = new HanyuPinyinHelper();
        
        // 输入法首字母（声调）
        System.out.println(HanyuPinyinHelper.getFirstLettersLowHasTone("今天"));
        // 输入法首字母（无声调）
        System.out.println(HanyuPinyinHelper.getFirstLettersLowNoTone("今天"));
        // 输入法首字母（大写有声调）
        System.out.println(HanyuPinyinHelper.getFirstLettersUpHasTone("明天"));
        
    }

    /***
     * 汉字转换拼音（大写,无声调）
     * @param chinessStr
     * @return
     */
    public static String getPinYinUpNoTone(String chinessStr) {
        return getPinyin(chinessStr, HanyuPinyinCaseType.UPPERCASE, HanyuPinyinToneType.WITHOUT_TONE);
    }
    
    /***
     * 汉字转换拼音（大写,有声调）
     * @param chinessStr
     * @return
     */
    public static String getPinYinUpHasTone(String chinessStr) {
        // WITH_TONE_NUMBER writes the tone as a trailing digit, so 今 becomes JIN1.
        return getPinyin(chinessStr, HanyuPinyinCaseType.UPPERCASE, HanyuPinyinToneType.WITH_TONE_NUMBER);
    }
    
    /***
     * 汉字转换拼音（小写,无声调）
     * @param chinessStr
     * @return
     */
    public static String getPinYinLowNoTone(String chinessStr) {
        return getPinyin(chinessStr, HanyuPinyinCaseType.LOWERCASE, HanyuPinyinToneType.WITHOUT_TONE);
    }
    
    /***
     * 汉字转换拼音（小写,有声调）
     * @param chinessStr
     * @return
     */
    public static String getPinYinLowHasTone(String chinessStr) {
        return getPinyin(chinessStr, HanyuPinyinCaseType.LOWERCASE, HanyuPinyinToneType.WITH_TONE_NUMBER);
    }

    /***
     * 汉字转换成拼音输入法首字母（大写无声调：LLJ，AXF广西桂林，不含特殊字符如：@/等）
     * @param chineseLanguage
     * @return
     */
    public static String getFirstLettersUpNoTone(String chineseLanguage) {
        return getFirstLetters(chineseLanguage, HanyuPinyinCaseType.UPPERCASE, HanyuPinyinToneType.WITHOUT_TONE);
    }

    /***
     * 汉字转换成拼音输入法首字母（大写有声调：L2J3XF）
     * @param chineseLanguage
     * @return
     */
    public static String getFirstLettersUpHasTone(String chineseLanguage) {
        // Each Chinese char contributes its first letter plus its tone digit, via the
        // WITH_TONE_NUMBER branch of getFirstLetters.
        return getFirstLetters(chineseLanguage, HanyuPinyinCaseType.UPPERCASE, HanyuPinyinToneType.WITH_TONE_NUMBER);
    }

    /***
     * 汉字转换成拼音输入法首字母（小写无声调：llj，axf广西桂林，不含特殊字符如：@/等）
     * @param chineseLanguage
     * @return
     */
    public static String getFirstLettersLowNoTone(String chineseLanguage) {
        return getFirstLetters(chineseLanguage, HanyuPinyinCaseType.LOWERCASE, HanyuPinyinToneType.WITHOUT_TONE);
    }

    /***
     * 汉字转换成拼音输入法首字母（小写有声调：l2j3xf）
     * @param chineseLanguage
     * @return
     */
    public static String getFirstLettersLowHasTone(String chineseLanguage) {
        return getFirstLetters(chineseLanguage, HanyuPinyinCaseType.LOWERCASE, HanyuPinyinToneType.WITH_TONE_NUMBER);
    }

        /***
         * 汉字转换成拼音简拼（大写无声调：LLJ，AXF广西桂林，不含特殊字符如：@/等）
         * @param chineseLanguage
         * @return
         */
        public static String getFirstLetter(String chineseLanguage) {
            // Only clChars[0] is used. Empty or all-whitespace input leaves no char after trim, so
            // clChars[0] throws ArrayIndexOutOfBoundsException, which the catch below does not
            // handle.
            char[] clChars = chineseLanguage.trim().toCharArray();
            String hanyupinyin = "";
            HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
            defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            try {
                String str = String.valueOf(clChars[0]);
                String strChinse = "[\u4e00-\u9fa5]+";//中文正则
                String number = "[0-9]+";//纯数字正则
                String english = "[a-zA-Z]+";//英文字符正则
                // A Chinese char gives the first letter of its first reading. A digit or ASCII
                // letter is kept as is. Any other char, such as @ or a space, leaves the result
                // empty.
                if (str.matches(strChinse)) {
                    // 如果字符是中文,则将中文转为汉语拼音
                    hanyupinyin = PinyinHelper.toHanyuPinyinStringArray(clChars[0], defaultFormat)[0].substring(0,1);
                }
                else if (str.matches(number)) {
                    // Kept chars are not case-converted, so "abc" yields "a" even though the
                    // format is uppercase.
                    hanyupinyin += clChars[0];
                }
                else if (str.matches(english)) {
                    hanyupinyin += clChars[0];
                }
            }
            catch (BadHanyuPinyinOutputFormatCombination e) {
                // The error is only printed, and the method returns whatever was built before it,
                // here the empty string.
                System.out.println("字符不能转成汉语拼音");
            }
            return hanyupinyin;
        }
        
    /***
     * 将中文字符转换为拼音
     * @param chineseLanguage 中文汉字
     * @param hanyuPinyinCaseType 大小写,如：HanyuPinyinCaseType.UPPERCASE
     * @param hanyuPinyinToneType 声调,如：HanyuPinyinToneType.WITHOUT_TONE
     * @return 拼音字符串
     */
    private static String getPinyin(String chineseLanguage, HanyuPinyinCaseType hanyuPinyinCaseType, HanyuPinyinToneType hanyuPinyinToneType) {
        // Trim strips only leading and trailing whitespace, so inner spaces reach the output
        // unchanged.
        char[] clChars = chineseLanguage.trim().toCharArray();
        StringBuffer hanyupinyin = new StringBuffer();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(hanyuPinyinCaseType);// 大写or小写
        defaultFormat.setToneType(hanyuPinyinToneType);// 声调
        // WITH_V writes ü as v, so 绿 comes out as lv in lowercase without tone.
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        try {
            for (int i = 0; i < clChars.length; i++) {
                // The pattern matches exactly one char in the CJK range. Latin letters, digits,
                // punctuation and ideographs outside that range go to the else branch unchanged.
                // The [0] below picks the first reading of a character with several.
                if (String.valueOf(clChars[i]).matches(new StringBuilder("[").append("\u4e00").append("-").append("\u9fa5").append("]+").toString())) {
                    // 如果字符是中文,则将中文转为汉语拼音
                    hanyupinyin.append(PinyinHelper.toHanyuPinyinStringArray(clChars[i], defaultFormat)[0]);
                }
                else {
                    hanyupinyin.append(clChars[i]);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // The exception ends the whole loop, so the returned text holds only the chars
            // processed before the failing one.
            System.out.println("字符不能转成汉语拼音");
        }
        return hanyupinyin.toString();
    }

    /***
     * 将中文字符转换为拼音首字母
     * @param chineseLanguage 中文汉字
     * @param caseType 大小写,如：HanyuPinyinCaseType.UPPERCASE
     * @param hanyuPinyinToneType 声调,如：HanyuPinyinToneType.WITHOUT_TONE
     * @return 拼音首字母字符串
     */
    private static String getFirstLetters(String chineseLanguage, HanyuPinyinCaseType caseType, HanyuPinyinToneType hanyuPinyinToneType) {
        // Output has one char per input char, or two when tone numbers are on. For example, "A广西"
        // with lowercase and no tone gives "Agx".
        char[] clChars = chineseLanguage.trim().toCharArray();
        StringBuffer hanyupinyin = new StringBuffer();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(caseType);
        defaultFormat.setToneType(hanyuPinyinToneType);
        try {
            for (int i = 0; i < clChars.length; i++) {
                String str = String.valueOf(clChars[i]);
                if (str.matches(new StringBuilder("[").append("\u4e00").append("-").append("\u9fa5").append("]+").toString())) {
                    // 如果字符是中文,则将中文转为汉语拼音
                    if (hanyuPinyinToneType.getName().equals(HanyuPinyinToneType.WITH_TONE_NUMBER.getName())) {
                        String hanyuSingle = PinyinHelper.toHanyuPinyinStringArray(clChars[i], defaultFormat)[0];
                        hanyupinyin.append(hanyuSingle.substring(0,1)).append(hanyuSingle.substring(hanyuSingle.length()-1, hanyuSingle.length()));
                    } else if(hanyuPinyinToneType.getName().equals(HanyuPinyinToneType.WITHOUT_TONE.getName())){
                        hanyupinyin.append(PinyinHelper.toHanyuPinyinStringArray(clChars[i], defaultFormat)[0].substring(0,1));
                    }else {
                        // Any other tone style, such as WITH_TONE_MARK, also keeps only the first
                        // letter, the same as WITHOUT_TONE.
                        hanyupinyin.append(PinyinHelper.toHanyuPinyinStringArray(clChars[i], defaultFormat)[0].substring(0,1));
                    }
                    
                }
                else {
                    hanyupinyin.append(clChars[i]);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            System.out.println("字符不能转成汉语拼音");
        }
        return hanyupinyin.toString();
    }

}
