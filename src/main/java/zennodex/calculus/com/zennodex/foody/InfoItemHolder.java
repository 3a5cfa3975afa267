package zennodex.calculus.com.zennodex.foody;

/**
 * One info row: a label and its text.
 */
public class InfoItemHolder {
    private String mKey;
    private String mValue;

    public InfoItemHolder(String key, String value) {
        this.mKey = key;
        this.mValue = value;
    }

    public String getmKey() {
        return mKey;
    }

    public String getmValue() {
        return mValue;
    }
}
