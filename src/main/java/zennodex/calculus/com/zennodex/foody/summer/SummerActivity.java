package zennodex.calculus.com.zennodex.foody.summer;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.foody.FoodyActivity;
import zennodex.calculus.com.zennodex.foody.GeneralTabletInfo;
import zennodex.calculus.com.zennodex.foody.ModuleContent;
import zennodex.calculus.com.zennodex.listener.MyViewClickListener;
import zennodex.calculus.com.zennodex.model.food.FoodResponseModel;

/**
 * Summer food screen. It picks the tablet or phone content module for the loaded foods and opens
 * an info dialog when an item's info button is tapped.
 */
public class SummerActivity extends FoodyActivity implements MyViewClickListener {
    private int DYNAMIC_LIMIT = 1;

    private RelativeLayout baseLayout = null;

    private Context context;

    private ModuleContent contentModule;

    private int STABIL_LIMIT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summer);
        baseLayout = (RelativeLayout) findViewById(R.id.baseLayout);
        // The orientation is taken from the configuration at creation time and is not re-read
        // later in this class.
        SCREEN_ORI = getResources().getConfiguration().orientation;
        context= this;

        getFoods();
    }

    @Override
    protected void refleshLayout() {
        // With no foods loaded, the foods are requested again. Otherwise the layout is rebuilt
        // from the current list.
        if(FOOD_LİST == null || FOOD_LİST.isEmpty())
            getFoods();
        else
            initLayout();
    }

    @Override
    protected void initLayout() {
        // Each branch clears baseLayout before adding, so only one content module is attached. An
        // exception while building is printed to the log, and can leave baseLayout empty.
        try {
            // The cards of a module built before leave with it, so none stays in a detached layout;
            // also while the screen is stopped (a food pushed while it is off).
            FragmentTransaction clear = getSupportFragmentManager().beginTransaction();
            for (Fragment card : getSupportFragmentManager().getFragments())
                clear.remove(card);
            clear.commitNowAllowingStateLoss();
            if (Utils.isTablet()) {
                baseLayout.removeAllViews();
                // Only the tablet module gets this activity as its click listener, so only tablet
                // info buttons reach onClick(View, Object).
                contentModule = new SummerTablet(context,getSupportFragmentManager(),getFragmentManager(),FOOD_LİST,this);
                baseLayout.addView(contentModule);
            } else {
                baseLayout.removeAllViews();
                contentModule = new SummerMobile(context,getSupportFragmentManager(),FOOD_LİST);
                baseLayout.addView(contentModule);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void erorData() {
        // Posted to the UI thread because a Toast must be shown from the main thread, and this may
        // be called from a background callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context,"Yemek İndirilemedi - İnterti ve Tablet Kaydını Kontrol Edin",Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        unRegisterGcmReciver();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerGcmReciver();
    }
    @Override
    protected void onPause() {
        super.onPause();
        registerGcmReciver();
    }
    @Override
    public void onClick(Class clazz, Object... model) {

    }
    @Override
    public void onClick(View view, Object model) {
        // Only the info button is handled. The model is cast to FoodResponseModel, so senders must
        // pass one.
        if(view.getId() == R.id.infoButton){
            // Orientation is handed back to the user's choice before the dialog is shown.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
           mDialogFragment = GeneralTabletInfo.newInstance((FoodResponseModel) model);
           mDialogFragment.show(getFragmentManager(),"");
       }
    }
}
