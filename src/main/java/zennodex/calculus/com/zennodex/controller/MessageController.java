/*
 * Maps a message's numeric type to the matching MESSAGE_TYPE by comparing it with each constant's
 * message value.
 */
package zennodex.calculus.com.zennodex.controller;

import android.content.Context;

import zennodex.calculus.com.zennodex.model.gcm.MsgModel;
import zennodex.calculus.com.zennodex.service.gcm.MESSAGE_TYPE;

public class MessageController {

    private Context context;

    public MessageController(Context context) {
        this.context = context;
    }

    public MESSAGE_TYPE whatIsMsgType(MsgModel model) {
        if (model.getMsgType() == MESSAGE_TYPE.FOODY_CHECKFOOD.getMsgValue()) {
           return MESSAGE_TYPE.FOODY_CHECKFOOD;
        } else if (model.getMsgType() == MESSAGE_TYPE.FOODY_SLEEP.getMsgValue()) {
          return MESSAGE_TYPE.FOODY_SLEEP;
        } else if (model.getMsgType() == MESSAGE_TYPE.FOODY_WAKE.getMsgValue()) {
           return MESSAGE_TYPE.FOODY_WAKE;
        } else {
            // Any value other than the check-food, sleep and wake values gives null, so callers
            // must handle that case.
            return null;
        }
    }

}
