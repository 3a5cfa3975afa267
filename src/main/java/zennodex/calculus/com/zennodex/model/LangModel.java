/*
 * Language entry filled by Gson from the four keys shown in the comment below, adding a display
 * name, native name, code and order to the inherited ResponseModel data.
 */
package zennodex.calculus.com.zennodex.model;

import com.google.gson.annotations.SerializedName;

public class LangModel extends ResponseModel {
    /*
    "fullLanguage": "English",
        "langOrder": 0,
        "languageNative": "English",
        "lang": "en"
    */
    @SerializedName("fullLanguage")
    private String fullLanguage;
    @SerializedName("lang")
    private String lang;
    /**
     * langOrder is a primitive int, so an entry without that key keeps 0.
     */
    @SerializedName("langOrder")
    private int langOrder;
    @SerializedName("languageNative")
    private String languageNative;

    public String getFullLanguage() {
        return fullLanguage;
    }

    public void setFullLanguage(String fullLanguage) {
        this.fullLanguage = fullLanguage;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getLangOrder() {
        return langOrder;
    }

    public void setLangOrder(int langOrder) {
        this.langOrder = langOrder;
    }

    public String getLanguageNative() {
        return languageNative;
    }

    public void setLanguageNative(String languageNative) {
        this.languageNative = languageNative;
    }
}
