/*
 * Serializable bean for one country row, holding alpha, chinese, countryCode and english strings
 * plus a type code.
 */
package in.dormeno.model.bean;

import java.io.Serializable;

public class Country implements Serializable {
    /**
     * The type field is a plain int, so nothing limits it to TYPE_LABEL or TYPE_COUNTRY; a new
     * Country starts at 0, which matches neither.
     */
    public static final int TYPE_LABEL = 1;
    public static final int TYPE_COUNTRY = 2;

    private String alpha;

    private String chinese;

    private String countryCode;

    private String english;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAlpha() {
        return alpha;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public String getChinese() {
        return chinese;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }
}
