package zennodex.calculus.com.zennodex.model.gcm;

import com.google.gson.annotations.SerializedName;

/**
 * A pushed command: its type (see MESSAGE_TYPE) and, for a food, the food message.
 */
public class MsgModel {
    @SerializedName("msgType")
    private int msgType;
    @SerializedName("msg")
    private SendFoodMessage msg;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setMsg(SendFoodMessage msg) {
        this.msg = msg;
    }
}
