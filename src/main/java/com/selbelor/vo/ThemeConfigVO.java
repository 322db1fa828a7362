/*
 * Holds one account's theme background setting as a serializable bean for JAXB and Jackson. The
 * account fields override BaseVO's inherited accessors, so both values are stored in this class's
 * own fields. themeType decides how backgroundUrl should be read, but that pairing exists only in
 * the field comments and nothing here checks it. All other members are plain nullable accessors,
 * and toString prints every field.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "ThemeConfigVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThemeConfigVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    private String elsAccount;

    private String elsSubAccount;

    /**
     * Nullable, and nothing here rejects numbers other than the two described, so readers must
     * handle null and unexpected values.
     */
    private Integer themeType;//0本地  1云端

    /**
     * Free-form string with no check against themeType or backgroundUrl.
     */
    private String backgroudType;

    private String backgroundUrl;//若type为本地则是颜色码（0xxxxxx），若为云端则为链接

    /**
     * fbk1 to fbk5 are spare strings with no logic attached; they only appear in the accessors and
     * toString.
     */
    private String fbk1;

    private String fbk2;

    private String fbk3;

    private String fbk4;

    private String fbk5;

    /**
     * The inherited accessor is redirected to the elsAccount field declared in this class, and the
     * elsSubAccount pair below works the same way.
     */
    @Override
    public String getElsAccount() {
        return elsAccount;
    }

    @Override
    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    @Override
    public String getElsSubAccount() {
        return elsSubAccount;
    }

    @Override
    public void setElsSubAccount(String elsSubAccount) {
        this.elsSubAccount = elsSubAccount;
    }

    public Integer getThemeType() {
        return themeType;
    }

    public void setThemeType(Integer themeType) {
        this.themeType = themeType;
    }

    public String getBackgroudType() {
        return backgroudType;
    }

    public void setBackgroudType(String backgroudType) {
        this.backgroudType = backgroudType;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getFbk1() {
        return fbk1;
    }

    public void setFbk1(String fbk1) {
        this.fbk1 = fbk1;
    }

    public String getFbk2() {
        return fbk2;
    }

    public void setFbk2(String fbk2) {
        this.fbk2 = fbk2;
    }

    public String getFbk3() {
        return fbk3;
    }

    public void setFbk3(String fbk3) {
        this.fbk3 = fbk3;
    }

    public String getFbk4() {
        return fbk4;
    }

    public void setFbk4(String fbk4) {
        this.fbk4 = fbk4;
    }

    public String getFbk5() {
        return fbk5;
    }

    public void setFbk5(String fbk5) {
        this.fbk5 = fbk5;
    }

    @Override
    public String toString() {
        // Prints all ten instance fields as stored, including the raw backgroundUrl, with null
        // shown as the word null.
        return "ThemeConfigVO{" +
                "elsAccount='" + elsAccount + '\'' +
                ", elsSubAccount='" + elsSubAccount + '\'' +
                ", themeType=" + themeType +
                ", backgroudType='" + backgroudType + '\'' +
                ", backgroundUrl='" + backgroundUrl + '\'' +
                ", fbk1='" + fbk1 + '\'' +
                ", fbk2='" + fbk2 + '\'' +
                ", fbk3='" + fbk3 + '\'' +
                ", fbk4='" + fbk4 + '\'' +
                ", fbk5='" + fbk5 + '\'' +
                '}';
    }
}
