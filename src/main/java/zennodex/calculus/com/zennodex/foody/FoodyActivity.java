/*
 * Base screen for the food display: it keeps the screen on, tracks orientation, ignores the back
 * key and listens for local broadcasts that carry push messages. A message arriving through
 * mMessageReciver is parsed in reciveMesage, which either locks or wakes the screen or records the
 * chosen food and design. For a food choice, changeFood then either restarts into the summer or
 * spring activity or reloads data through getFoods. getFoods asks the service for the foods of the
 * stored tablet and food id, and onResultData stores the parsed list in FOOD_LİST before calling
 * the subclass's initLayout; on a failure erorData is called instead. Subclasses supply
 * refleshLayout, initLayout and erorData, and shared values are kept in sharedController under the
 * CHECK_FOOD, LAST_DESIGN and TABLET keys.
 */
package zennodex.calculus.com.zennodex.foody;

import android.app.DialogFragment;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import zennodex.calculus.com.zennodex.BaseActivity;
import zennodex.calculus.com.zennodex.controller.FoodController;
import zennodex.calculus.com.zennodex.controller.MessageController;
import zennodex.calculus.com.zennodex.controller.SharedController;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.foody.spring.SpringActivity;
import zennodex.calculus.com.zennodex.foody.summer.SummerActivity;
import zennodex.calculus.com.zennodex.model.TabletModel;
import zennodex.calculus.com.zennodex.model.food.FoodResponseModel;
import zennodex.calculus.com.zennodex.model.gcm.MsgModel;
import zennodex.calculus.com.zennodex.model.gcm.SendFoodMessage;
import zennodex.calculus.com.zennodex.service.IFoodyService;
import zennodex.calculus.com.zennodex.service.gcm.DAR;
import zennodex.calculus.com.zennodex.service.gcm.MESSAGE_TYPE;
import zennodex.calculus.com.zennodex.service.gcm.RegistrationIntentService;
import zennodex.calculus.com.zennodex.service.imp.FoodyImp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FoodyActivity extends BaseActivity {


    protected static final int PLAY_SERVICES_RESOLUTION_REQUEST = 90000;


    /**
     * Set in onCreate and toggled by onConfigurationChanged on tablets, always alongside the
     * shared Utils.LANDSCAPE flag.
     */
    protected int               SCREEN_ORI          = 0;
    protected DialogFragment    mDialogFragment     = null;
    public FoodController       foodController;
    /**
     * Replaced only by a non-empty server response in onResultData, and stays null until the first
     * such response.
     */
    public List<FoodResponseModel> FOOD_LİST;
    /**
     * Forwards the "message" extra of each broadcast to reciveMesage; it is registered for the
     * "GCMFILTER" action by registerGcmReciver.
     */
    public BroadcastReceiver mMessageReciver              = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            reciveMesage(message);
        }
    };
    public IFoodyService iFoodyService;
    public static final int REQUEST_ENABLE = 0;
    protected           ComponentName adminComponent;
    protected           DevicePolicyManager devicePolicyManager;
    /**
     * Guards registerReciver so that onCreate followed by onResume registers the receiver once;
     * onPause clears it.
     */
    protected           boolean isReceiverRegistered;
    protected BroadcastReceiver mRegistrationBroadcastReceiver;
    private static final String TAG = "FoodyActivity";
    private   ProgressDialog     mProgressDialog;

    /**
     * Time in milliseconds when a third finger touched down, or -1 when no three-finger hold is in
     * progress.
     */
    private long threeFingerDownTime = -1;
    /**
     * Hold threshold in milliseconds, here 2000 ms.
     */
    private static final int FIVE_SECONDS = 2000;
    private Context context;

    private MessageController messageController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        iFoodyService = new FoodyImp(context);
        foodController = new FoodController(context);
        messageController = new MessageController(context);

        getWindow().addFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //screen always on
        SCREEN_ORI = getResources().getConfiguration().orientation;

        // SCREEN_ORI keeps 1 for portrait and 0 for landscape
        if(SCREEN_ORI == Configuration.ORIENTATION_PORTRAIT) {
            Utils.LANDSCAPE = false;
            SCREEN_ORI = Configuration.ORIENTATION_PORTRAIT;
        } else if (SCREEN_ORI == Configuration.ORIENTATION_LANDSCAPE || SCREEN_ORI == Configuration.ORIENTATION_UNDEFINED ) {
            Utils.LANDSCAPE = true;
            // Landscape and an undefined orientation are both stored as 0, which equals
            // ORIENTATION_UNDEFINED, so later checks for UNDEFINED also match landscape.
            SCREEN_ORI      = 0;
        }

        adminComponent = new ComponentName(this,DAR.class);         //screen lock service yapısı için bu callas gerekli...
        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);


        // Only logs whether the "sentTokenToServer" preference is true when registration
        // completes; a missing preference reads as false.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                boolean sentToken = sharedPreferences
                        .getBoolean("sentTokenToServer", false);
                if (sentToken) {
                    Log.i("GCM SEND","SEND MESSAGE");
                } else {
                    Log.i("GCM SEND","EROR MESSAGE");
                }
            }
        };

        // Registering here means the onResume call that follows is skipped by the
        // isReceiverRegistered flag.
        registerReciver();
        // checkPlayServices returns true, so the registration service is started on each onCreate.
        if (checkPlayServices()) {
            // Start IntentService to register this application with GCM.
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }

        mProgressDialog = new ProgressDialog(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // On tablets the stored orientation is toggled on each change instead of being read from
        // newConfig, and newConfig.orientation is overwritten to match before the superclass sees
        // it. For example, a stored 1 (portrait) becomes 0 with LANDSCAPE true, and the next
        // change turns 0 back into 1.
        if(Utils.isTablet()) {
            if (SCREEN_ORI == Configuration.ORIENTATION_PORTRAIT) {
                SCREEN_ORI               = 0;
                Utils.LANDSCAPE          = true;
                newConfig.orientation    = Configuration.ORIENTATION_LANDSCAPE;
            } else if (SCREEN_ORI == Configuration.ORIENTATION_LANDSCAPE || SCREEN_ORI == Configuration.ORIENTATION_UNDEFINED) {
                SCREEN_ORI               = Configuration.ORIENTATION_PORTRAIT;
                Utils.LANDSCAPE          = false;
                newConfig.orientation    = Configuration.ORIENTATION_PORTRAIT;
            }
        }

        super.onConfigurationChanged(newConfig);
        // Lets the subclass rebuild its views for the new orientation.
        refleshLayout();
    }

    protected abstract void refleshLayout();

    @Override
    public boolean onTouchEvent (MotionEvent event){            //ÇOKLU TOUCH KİLİTLEME
        // The mask strips the pointer index bits, so down and up events for secondary fingers
        // match the case labels.
        switch (event.getAction() & MotionEvent.ACTION_MASK){               //Multitouch hareketlerini algılamaya yarar... (örn ACTION_POINTER_DOWN = multitouch için geçilecek reqs...)

            case MotionEvent.ACTION_POINTER_DOWN:
                // getPointerCount includes the finger that is just landing, so this fires when the
                // third finger touches down.
                if(event.getPointerCount() == 3){
                    threeFingerDownTime = System.currentTimeMillis();
                    Log.i("TimeFinger",Long.toString(threeFingerDownTime));
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // During ACTION_POINTER_UP the lifting finger is still counted, so lifting one of
                // three fingers still sees 3 and keeps the start time; when only two fingers were
                // down, the start time resets.
                if(event.getPointerCount() < 3)
                    threeFingerDownTime = -1;

                long timeBetween = System.currentTimeMillis() - threeFingerDownTime;
                // For example, with three fingers down at 1000 ms and one lifted at 3500 ms while
                // three are counted, 2500 > 2000 and the task is sent to the background; lifting
                // at 2500 ms gives 1500 and nothing happens.
                if(timeBetween > FIVE_SECONDS && threeFingerDownTime != -1){
                    Log.i("BESPARMAK","BESPARMAK");
                    moveTaskToBack(true);
                }
                break;
        }
        // Consumes every touch event that reaches the activity.
        return true;
    }

    /**
     * Expects a JSON object with an integer "msgType"; malformed JSON or a missing field ends in
     * the JSONException catch, and the message is dropped.
     */
    protected void reciveMesage(String message) {
        Log.i("AA","AA");
        JSONObject jsonObject = null;
        Gson gson = new Gson();
        SendFoodMessage sendFoodMessage = null;
        MsgModel msgModel = new MsgModel();
        try {
            jsonObject = new JSONObject(message);

            msgModel.setMsgType(jsonObject.getInt("msgType"));                                                   //mesajin tipi okundu...
            messageController.whatIsMsgType(msgModel);                                                           //mesaj tipleri calısabılır olarak set edildi

            // Only a food-check message carries a "msg" object, which Gson parses into
            // SendFoodMessage.
            if(msgModel.getMsgType() == MESSAGE_TYPE.FOODY_CHECKFOOD.getMsgValue()) {
                sendFoodMessage = gson.fromJson(jsonObject.getJSONObject("msg").toString(),SendFoodMessage.class);
                msgModel.setMsg(sendFoodMessage);
                // The food id is saved before the design is compared, so getFoods reads it from
                // CHECK_FOOD when changeFood reloads.
                sharedController.save(SharedController.SharedKeys.CHECK_FOOD, Integer.toString(sendFoodMessage.getFoodId()));
                // The stored design id is a string and is parsed below to compare it with the
                // design in the message.
                String lastDesign = sharedController.get(SharedController.SharedKeys.LAST_DESIGN);
                changeFood(sendFoodMessage.getDesign(), Integer.parseInt(lastDesign), msgModel);

            } else if(msgModel.getMsgType() == MESSAGE_TYPE.FOODY_SLEEP.getMsgValue()) {
                sleepScreen();
            } else if(msgModel.getMsgType() == MESSAGE_TYPE.FOODY_WAKE.getMsgValue()) {
                awakeScreen();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a summer-to-spring or spring-to-summer change restarts into the other activity; every
     * other pair, including the same design and any design past spring, saves the new id and
     * reloads foods in place. For example, last 1 and new 2 saves "2", opens SpringActivity and
     * finishes this screen, while last 3 and new 1 saves "1" and calls getFoods. Every branch
     * saves LAST_DESIGN before acting.
     */
    private void changeFood(int newDesign, int lastDesign, MsgModel msgModel) {
        //mevcut tasarimin gonderilen tasarim ile karsilastirilip secili food diye gonderiliyor.

        if(lastDesign == DESIGN.SUMMER_DESIGN.getId()) {
            if(newDesign == DESIGN.SUMMER_DESIGN.getId()) {
                    //  YAZ yaz
                sharedController.save(SharedController.SharedKeys.LAST_DESIGN, Integer.toString(newDesign));
                getFoods();
            } else if(newDesign == DESIGN.SPRING_DESIGN.getId()) {
                    //  YAZ --  BAHAR
                sharedController.save(SharedController.SharedKeys.LAST_DESIGN, Integer.toString(newDesign));
                Intent intent = new Intent(FoodyActivity.this, SpringActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1);
                // Closes this screen right after launching the other design's activity.
                FoodyActivity.this.finish();
            } else {
                    //  DİGER
                sharedController.save(SharedController.SharedKeys.LAST_DESIGN,Integer.toString(newDesign));
                getFoods();

            }
        } else if(lastDesign == DESIGN.SPRING_DESIGN.getId()) {
            if(newDesign == DESIGN.SUMMER_DESIGN.getId()) {
                    //  BAHAR -- YAZ
                sharedController.save(SharedController.SharedKeys.LAST_DESIGN,Integer.toString(newDesign));
                Intent intent = new Intent(FoodyActivity.this, SummerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1);
                FoodyActivity.this.finish();
            } else if(newDesign == DESIGN.SPRING_DESIGN.getId()) {
                    // BAHAR - bahar
                sharedController.save(SharedController.SharedKeys.LAST_DESIGN,Integer.toString(newDesign));
                getFoods();
            } else {
                    //  BAHAR DİGER
                sharedController.save(SharedController.SharedKeys.LAST_DESIGN, Integer.toString(newDesign));
                getFoods();
            }
        } else {
            sharedController.save(SharedController.SharedKeys.LAST_DESIGN, Integer.toString(newDesign));
            getFoods();
        }
    }

    /**
     * Called by onResultData after each response, empty or not, to build the screen from
     * FOOD_LİST.
     */
    protected abstract void initLayout();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode != REQUEST_ENABLE)       // the device-admin prompt returns to this screen
            this.finish();
    }

    /**
     * Without admin rights, a sleep message only opens the system prompt to grant them, which
     * returns with REQUEST_ENABLE; the screen is locked by a later sleep message once the admin is
     * active.
     */
    public void sleepScreen() {
        if(!devicePolicyManager.isAdminActive(adminComponent)){
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
            startActivityForResult(intent, REQUEST_ENABLE);
        } else{
            devicePolicyManager.lockNow();
        }
    }

    public void awakeScreen() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // turns the screen on; let go after 10 s, as the window's keep-screen-on flag holds it then
        pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "MyWakeLock").acquire(10000);
        KeyguardManager kgm = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
        // Disabling the keyguard through this handle lets the woken screen show without the lock
        // screen.
        KeyguardManager.KeyguardLock kl = kgm.newKeyguardLock("MyKeyguardLock");
        kl.disableKeyguard();
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored, so the user cannot leave this screen with it.
        return;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReciver();
    }

    @Override
    protected void onPause() {

        // Unregisters only the registration receiver; mMessageReciver is handled separately by
        // unRegisterGcmReciver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        isReceiverRegistered = false;
        super.onPause();
    }

    /**
     * Tracks whether mMessageReciver is registered, so repeated register or unregister calls do
     * nothing.
     */
    protected boolean isGcmReciverRegistered;

    protected void unRegisterGcmReciver() {
        if(isGcmReciverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReciver);
            isGcmReciverRegistered = false;
        }

    }

    protected void registerGcmReciver() {
        if(!isGcmReciverRegistered) {
            // Uses the app-local broadcast bus, so only broadcasts with the "GCMFILTER" action
            // sent through LocalBroadcastManager reach reciveMesage.
            LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReciver, new IntentFilter("GCMFILTER"));
            isGcmReciverRegistered = true;
        }
    }
    protected void registerReciver(){
        if(!isReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("registrationComplete"));
            isReceiverRegistered = true;
        }

    }

    protected void getFoods() {
        // The dialog is dismissed by onResultData on success or by the error listener on failure.
        mProgressDialog.show();
        int foodId = 1;
        // A missing or non-numeric CHECK_FOOD value falls back to food id 1.
        try {
            foodId = Integer.parseInt(sharedController.get(SharedController.SharedKeys.CHECK_FOOD));
        } catch (Exception e) {
            foodId = 1;
        }


        // The tablet model is read from shared state under TABLET as a TabletModel, and the
        // request runs asynchronously through the listeners below.
        iFoodyService.getFoods((TabletModel) sharedController.get(SharedController.SharedKeys.TABLET,TabletModel.class),
                                foodId,
                    new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    onResultData(response);
                }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                erorData();
            }
        });
    }

    private void onResultData(JSONArray response) {
        // Serializes this update with any other code that synchronizes on the activity.
        synchronized (this) {
            // A null or empty array leaves FOOD_LİST as it was, but the dialog is still closed and
            // initLayout still runs.
            if (response != null && response.length() > 0) {
                Log.i("TIME","-------");
                Log.i("RESPONSE SIZE",response.length()+"");
                // Only logs each entry's "lang"; an entry without it is logged and skipped.
                for (int i=0;i<response.length();i++) {
                    try {
                        Log.i("LANG",i+"--"+response.getJSONObject(i).getString("lang"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.i("------","-------");
                FOOD_LİST = foodController.getFoods(response);  //Seçili tasarımda hangi food gönderildiyse o updatelenir, listeye atılır...
                Log.i("Success","FOOD_LİST SIZE ="+FOOD_LİST.size());
            }

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            initLayout();
        }
    }

    /**
     * Called when the food request fails, after the progress dialog has been dismissed.
     */
    protected abstract void erorData();

    private boolean checkPlayServices() {
        return true;
    }

    /**
     * Runs with its own progress dialog; doInBackground returns false, so each run ends by
     * dismissing that dialog and calling erorData.
     */
    private class BackTask extends AsyncTask<String,Void,Boolean> {


        private ProgressDialog mProgressDialog;
        JSONArray arr;


        public BackTask(JSONArray arr) {
            this.arr = arr;

        }

        @Override
        protected Boolean doInBackground(String... params) {
            return false;
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            if(result) {
                initLayout();
            } else {
                erorData();
            }
        }

    }
}
