/*
 * Hosts the spring food screen. onCreate sets the layout, fills the device admin component and
 * policy manager fields of FoodyActivity, then calls getFoods() to load the foods. On tablets,
 * initLayout swaps a SpringTablet built from FOOD_LİST into baseLayout. refleshLayout loads the
 * foods when that list is null or empty and otherwise rebuilds the layout. Error reports run on
 * the UI thread, and the GCM receiver is registered on resume and unregistered on destroy.
 */
package zennodex.calculus.com.zennodex.foody.spring;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.foody.FoodyActivity;
import zennodex.calculus.com.zennodex.foody.ModuleContent;
import zennodex.calculus.com.zennodex.service.gcm.DAR;

public class SpringActivity extends FoodyActivity {

    private RelativeLayout baseLayout;
    private Context context;
    private ModuleContent contentModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spring);
        baseLayout = (RelativeLayout) findViewById(R.id.baseLayout);

        // The activity is kept as a field so the toast runnable and SpringTablet can reach it.
        this.context = this;

        adminComponent = new ComponentName(this, DAR.class);
        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);


        getFoods();
    }


    @Override
    protected void initLayout() {
        try {
            // Only tablets get content here; on other devices baseLayout keeps whatever
            // activity_spring holds.
            if (Utils.isTablet()){
                // Old content is cleared first so repeated calls do not stack modules on top of
                // each other.
                baseLayout.removeAllViews();
                contentModule = new SpringTablet(context,getSupportFragmentManager(),getFragmentManager(),FOOD_LİST);
                baseLayout.addView(contentModule);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void refleshLayout() {
        if(FOOD_LİST==null || FOOD_LİST.isEmpty())
            getFoods();
        else
            initLayout();
    }

    @Override
    protected void erorData() {
        // The toast is posted to the UI thread so this method works from whichever thread reports
        // the failure.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context,"Yemek İndirilemedi - İnterti ve Tablet Kaydını Kontrol Edin",Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * The back key is ignored, so the user cannot leave this screen with it.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy() runs.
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
}
