/*
 * Startup activity that measures the device, builds a TabletModel from its MAC address and routes
 * by the configured Utils.APP type. For the foody app it asks the authentication service to
 * validate the tablet and, on reply, stores the tablet data in SharedController and opens the
 * Summer or Spring screen chosen by the last stored design id. For the foody admin app it ensures
 * a selected design is stored and opens the login screen. The meeting and business app types have
 * no action here, so the activity just stays on its layout.
 */
package zennodex.calculus.com.zennodex.authentication;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.controller.DeviceController;
import zennodex.calculus.com.zennodex.controller.SharedController;
import zennodex.calculus.com.zennodex.core.AppType;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.foody.DESIGN;
import zennodex.calculus.com.zennodex.foody.spring.SpringActivity;
import zennodex.calculus.com.zennodex.foody.summer.SummerActivity;
import zennodex.calculus.com.zennodex.foodyadmin.login.LoginActivity;
import zennodex.calculus.com.zennodex.model.AuthModel;
import zennodex.calculus.com.zennodex.model.TabletModel;
import zennodex.calculus.com.zennodex.service.IAuthentication;
import zennodex.calculus.com.zennodex.service.gcm.DAR;
import zennodex.calculus.com.zennodex.service.imp.AuthImp;

import org.json.JSONObject;

public class AuthenticationActivity extends AppCompatActivity {
    private ComponentName adminComponent;
    private DevicePolicyManager devicePolicyManager;
    private AuthModel authModel;
    private IAuthentication iAuthentication;
    private TabletModel tabModel;
    private SharedController sharedController;
    private Context context;
    private DeviceController deviceController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);

        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(this, DAR.class);
        context = this;
        deviceController = new DeviceController();
        sharedController = new SharedController(context);
        iAuthentication = new AuthImp(context);
        // Screen size is stored globally before the app-type branch, which calls Utils.isTablet().
        Utils.TABLET_SIZE = deviceController.size(getWindowManager());
        tabModel = new TabletModel();
        tabModel.setTabletMac(deviceController.macAdress(this));

        if (Utils.APP == AppType.DIGY_FOODY) {
            // Non-tablet devices are forced to landscape, and Utils.LANDSCAPE records that for
            // later screens.
            if (!Utils.isTablet()) {
                Utils.LANDSCAPE = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            authFoody();
        } else if (Utils.APP == AppType.DIGY_MEETING) {

        } else if (Utils.APP == AppType.DIGY_MYBUSSINES) {

        } else if (Utils.APP == AppType.DIGY_FOODY_ADMIN) {
            authFoodyAdmin();
        }
    }

    /**
     * A missing, empty or literal "null" stored design, or an exception while reading it, all
     * result in the spring design id being saved, so a design is always stored before login opens.
     */
    private void authFoodyAdmin() {
        try {
            String selected = sharedController.get(SharedController.SharedKeys.ADMIN_SELECTED_DESIGN);
            if (selected == null || selected.equals("") || selected.equals("null")) {
                sharedController.save(SharedController.SharedKeys.ADMIN_SELECTED_DESIGN, DESIGN.SPRING_DESIGN.getId());
            }
        } catch (Exception e) {
            sharedController.save(SharedController.SharedKeys.ADMIN_SELECTED_DESIGN, DESIGN.SPRING_DESIGN.getId());
        }
        // Both branches request portrait, so tablets and phones end up in the same orientation.
        if (Utils.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Sends the tablet model with the foody API key; the reply JSON is mapped to AuthModel with
     * Gson before routing.
     */
    private void authFoody() {
        iAuthentication.authentication(tabModel, AppType.DIGY_FOODY.getApiKey(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new Gson();
                AuthModel authModel = gson.fromJson(response.toString(), AuthModel.class);

                if (authModel.isAuthentication()) {
                    // Defaults to 1; if the stored value is missing or not a number, parsing
                    // throws, "1" is saved and the default is kept.
                    int lastDesignId = 1;
                    try {
                        lastDesignId = Integer.parseInt(sharedController.get(SharedController.SharedKeys.LAST_DESIGN));
                    } catch (Exception e) {
                        sharedController.save(SharedController.SharedKeys.LAST_DESIGN, Integer.toString(1));
                    }
                    // The tablet returned by the server is stored as JSON for use by later
                    // screens.
                    sharedController.save(SharedController.SharedKeys.TABLET, gson.toJson(authModel.getTablet()));


                    Intent intent;
                    // Only an exact match with the summer design id opens SummerActivity; any
                    // other id opens SpringActivity.
                    if (lastDesignId == DESIGN.SUMMER_DESIGN.getId()) {
                        intent = new Intent(AuthenticationActivity.this, SummerActivity.class);
                    } else {
                        intent = new Intent(AuthenticationActivity.this, SpringActivity.class);
                    }
                    startActivity(intent);

                } else {
                    // A failed authentication still stores the returned tablet and opens
                    // SpringActivity.
                    sharedController.save(SharedController.SharedKeys.TABLET, gson.toJson(authModel.getTablet()));
                    Intent intent = new Intent(AuthenticationActivity.this, SpringActivity.class);
                    startActivity(intent);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a request error nothing is stored and no screen is opened; the user only sees
                // a long toast with the localised failure message.
                Log.i("AUTH", "EROR");
                Toast.makeText(context, Utils.getMsgByKey(context, R.string.fail_request_key), Toast.LENGTH_LONG).show();
            }
        });
    }
}
