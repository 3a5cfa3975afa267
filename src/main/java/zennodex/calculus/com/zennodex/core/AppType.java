/*
 * Lists the app variants, each carrying an API key string and a logo resource id; Utils.APP picks
 * the active one.
 */
package zennodex.calculus.com.zennodex.core;

public enum AppType {
    DIGY_FOODY("YOUR_API_KEY", 0), DIGY_MEETING("",
            0), DIGY_MYBUSSINES("", 0), DIGY_FOODY_ADMIN("", 0);

    private String apiKey = "";
    private int logoId;

    private AppType(String apiKey, int logoId) {
        this.apiKey = apiKey;
        this.logoId = logoId;
    }

    public int getLogoId() {
        return logoId;
    }

    public String getApiKey() {
        return apiKey;
    }
}
