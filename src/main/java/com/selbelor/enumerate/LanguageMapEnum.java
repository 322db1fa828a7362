/*
 * Turns a front-end language code into either a java.util.Locale or the system's LanguageEnum,
 * with one constant per target. Both constants override the abstract getLanguage and recognise the
 * same 29 codes, so a code added to one switch belongs in the other as well to keep the two
 * answers consistent. Because the abstract method returns Object, a call made through the enum
 * type yields Object and needs a cast to Locale or LanguageEnum.
 */
package com.selbelor.enumerate;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public enum LanguageMapEnum {

    FrontToLocaleMap {
        @Override
        public Locale getLanguage(String language) {
            // Blank covers null, empty and whitespace-only strings, and they give simplified
            // Chinese. Checking this first also keeps null out of the string switch, which would
            // otherwise throw NullPointerException.
            if (StringUtils.isBlank(language)) {
                return Locale.SIMPLIFIED_CHINESE;
            }
            // Matching is exact and case-sensitive, so "EN" or "zh-CN" miss every case and fall to
            // the English default. Both "zh" and "zh_cn" give simplified Chinese.
            switch (language) {
                case "en":
                    return Locale.ENGLISH;
                case "zh":
                    return Locale.SIMPLIFIED_CHINESE;
                case "jp":
                    return Locale.JAPANESE;
                case "it":
                    return Locale.ITALIAN;
                case "kor":
                    return Locale.KOREAN;
                case "cht":
                    return Locale.TRADITIONAL_CHINESE;
                case "fra":
                    // Locale.FRANCE carries the country FR as well as the language fr, unlike the
                    // language-only constants around it.
                    return Locale.FRANCE;
                case "de":
                    return Locale.GERMAN;
                case "rom":
                    // From here on the front-end code itself becomes the Locale's language with no
                    // country, so "rom" gives a Locale whose language is rom.
                    return new Locale("rom");
                case "bul":
                    return new Locale("bul");
                case "pt":
                    return new Locale("pt");
                case "swe":
                    return new Locale("swe");
                case "pl":
                    return new Locale("pl");
                case "nl":
                    return new Locale("nl");
                case "yue":
                    return new Locale("yue");
                case "spa":
                    return new Locale("spa");
                case "el":
                    return new Locale("el");
                case "ru":
                    return new Locale("ru");
                case "slo":
                    return new Locale("slo");
                case "hu":
                    return new Locale("hu");
                case "vie":
                    return new Locale("vie");
                case "ara":
                    return new Locale("ara");
                case "cs":
                    return new Locale("cs");
                case "fin":
                    return new Locale("fin");
                case "th":
                    return new Locale("th");
                case "dan":
                    return new Locale("dan");
                case "est":
                    return new Locale("est");
                case "zh_cn":
                    return Locale.SIMPLIFIED_CHINESE;
                case "zh_tw":
                    return Locale.TRADITIONAL_CHINESE;

                default:
                    return Locale.ENGLISH;
            }
        }
    },
    /**
     * Uses the same codes and defaults as FrontToLocaleMap but returns LanguageEnum constants:
     * blank gives CN and anything unmatched gives EN.
     */
    FrontToSystemMap {
        @Override
        public LanguageEnum getLanguage(String language) {
            // The blank test guards the switch against null, just as in FrontToLocaleMap.
            if (StringUtils.isBlank(language)) {
                return LanguageEnum.CN;
            }
            switch (language) {
                case "en":
                    return LanguageEnum.EN;
                case "zh":
                    return LanguageEnum.CN;
                case "jp":
                    return LanguageEnum.JAPANESE;
                case "it":
                    return LanguageEnum.ITALIAN;
                case "kor":
                    return LanguageEnum.KOREAN;
                case "cht":
                    return LanguageEnum.CN_TW;
                case "fra":
                    return LanguageEnum.FRENCH;
                case "de":
                    return LanguageEnum.GERMAN;
                case "rom":
                    return LanguageEnum.ROMANIA;
                case "bul":
                    return LanguageEnum.BULGARIAN;
                case "pt":
                    return LanguageEnum.PORTUAUESE;
                case "swe":
                    return LanguageEnum.SWEDISH;
                case "pl":
                    return LanguageEnum.POLISH;
                case "nl":
                    return LanguageEnum.DUTCH;
                case "yue":
                    return LanguageEnum.YUE;
                case "spa":
                    return LanguageEnum.SPANISH;
                case "el":
                    return LanguageEnum.GREEK;
                case "ru":
                    return LanguageEnum.RUSSIAN;
                case "slo":
                    return LanguageEnum.SLOVENIA;
                case "hu":
                    return LanguageEnum.HUNGARIAN;
                case "vie":
                    return LanguageEnum.VIETNAMESE;
                case "ara":
                    return LanguageEnum.ARABIC;
                case "cs":
                    return LanguageEnum.CZECH;
                case "fin":
                    return LanguageEnum.FINNISH;
                case "th":
                    return LanguageEnum.THAI;
                case "dan":
                    return LanguageEnum.DANISH;
                case "est":
                    return LanguageEnum.Estonian;
                case "zh_cn":
                    return LanguageEnum.CN;
                case "zh_tw":
                    return LanguageEnum.CN_TW;
                default:
                    return LanguageEnum.EN;
            }
        }
    };
    /**
     * The return type is Object so that each constant can narrow it covariantly to its own result
     * type.
     */
    public abstract Object getLanguage(String language);
}
