/*
 * Lists three message types, each built from a key string and an integer value; only the integer
 * is readable from outside, through getMsgValue.
 */
package zennodex.calculus.com.zennodex.service.gcm;

public enum MESSAGE_TYPE {
    FOODY_SLEEP("sceen", 3),
    FOODY_WAKE("screen", 2),
    FOODY_CHECKFOOD("food", 1);

    private String msgKey;
    private int msgValue;

    /**
     * Enum constructors are implicitly private, so these values are fixed at the three constants
     * above.
     */
    private MESSAGE_TYPE(String msgKey, int msgValue) {
        this.msgKey = msgKey;
        this.msgValue = msgValue;
    }

    public int getMsgValue() {
        return msgValue;
    }
}
