/*
 * Maps each language constant to the code string getValue returns; the codes mix two-letter,
 * three-letter and underscore forms, so stored rows must be matched against getValue, never
 * against name().
 */
package com.selbelor.enumerate;

/**
 * Languages of the text resources, by the code stored with each resource row.
 */
public enum LanguageEnum {
    /**
     * Only the two Chinese codes carry a region after an underscore; every other code is bare.
     */
    CN("zh_cn"),
    CN_TW("zh_tw"),
    EN("en"),
    JAPANESE("jp"),
    ITALIAN("it"),
    KOREAN("kor"),
    FRENCH("fra"),
    GERMAN("de"),
    ROMANIA("rom"),
    BULGARIAN("bul"),
    PORTUAUESE("pt"),
    SWEDISH("swe"),
    POLISH("pl"),
    DUTCH("nl"),
    YUE("yue"),
    SPANISH("spa"),
    GREEK("el"),
    RUSSIAN("ru"),
    SLOVENIA("slo"),
    HUNGARIAN("hu"),
    VIETNAMESE("vie"),
    ARABIC("ara"),
    CZECH("cs"),
    FINNISH("fin"),
    THAI("th"),
    DANISH("dan"),
    Estonian("est");

    private final String value;

    LanguageEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
