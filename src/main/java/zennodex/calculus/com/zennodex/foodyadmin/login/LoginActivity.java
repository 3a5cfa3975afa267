/*
 * Signs an admin in: the login button runs a local check of the typed name and password, then
 * sends them through the base activity's service while an indeterminate dialog is shown. The reply
 * closes the dialog and is handed, with the shared store, to LoginController, whose answer decides
 * between opening RestaurantActivity and showing the failure toast; a network error shows the same
 * toast. validate fills the userText and passText fields that login reads next, so it must run
 * first.
 */
package zennodex.calculus.com.zennodex.foodyadmin.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.controller.LoginController;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.foodyadmin.FoodyAdminActivity;
import zennodex.calculus.com.zennodex.foodyadmin.restaurant.RestaurantActivity;

import org.json.JSONObject;

public class LoginActivity extends FoodyAdminActivity {
    private static final String TAG = "FoodyLoginActivity";
    private EditText mUserText;
    private EditText mUserPass;
    private Button mLoginButton;
    /**
     * Built in onCreate with this activity; it turns the typed values into the request body and
     * judges the reply.
     */
    private LoginController loginController;
    /**
     * Snapshots of the two inputs, refreshed by each validate call and read by login right after
     * it.
     */
    private String userText;
    private String passText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);

        this.mUserText = (EditText) this.findViewById(R.id.userName);
        this.mUserPass = (EditText) this.findViewById(R.id.input_password);
        this.mLoginButton = (Button) this.findViewById(R.id.btn_login);
        loginController = new LoginController(this);
        this.mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // disable going back
    }

    private void login() {
        Log.d(TAG, "Login");
        // An invalid form sends nothing and shows the failure toast on top of the field errors.
        if (!validate()) {
            onLoginFailed();
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Authenticating...");
        progressDialog.show();

        // Both callbacks dismiss the dialog first, so it closes whichever way the request ends.
        iFoodyService.login(loginController.initPostUser(userText, passText)
                , new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        onSuccessLogin(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        onLoginFailed();
                    }
                });
    }

    public void onSuccessLogin(JSONObject response) {
        // A false answer leads to the same toast as a network error, and the user stays on this
        // screen.
        boolean success = loginController.login(response, sharedController);
        if (success) {
            Intent intent = new Intent(this, RestaurantActivity.class);
            this.startActivity(intent);
        } else {
            onLoginFailed();
        }
    }

    public void onLoginFailed() {
        Toast.makeText(getBaseContext(),
                Utils.getMsgByKey(getApplicationContext(), R.string.fail_login_key), Toast.LENGTH_LONG)
                .show();
    }

    public boolean validate() {
        // Both fields are checked on every call without stopping at the first failure, so each
        // shows its own error at once, and a passing field has its old error cleared.
        boolean valid = true;
        userText = this.mUserText.getText().toString();
        passText = this.mUserPass.getText().toString();

        if (userText.isEmpty()) {
            this.mUserText.setError(Utils.getMsgByKey(getApplicationContext(), R.string.valid_user_key));
            valid = false;
        } else {
            this.mUserText.setError(null);
        }

        // Accepts passwords of 4 to 10 characters.
        if (passText.isEmpty() || passText.length() < 4 || passText.length() > 10) {
            this.mUserPass.setError("4-10 " + Utils.getMsgByKey(getApplicationContext(), R.string.alphanumeric_key));
            valid = false;
        } else {
            this.mUserPass.setError(null);
        }
        return valid;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown on this screen.
        return false;
    }
}
