/*
 * Base activity for the admin screens: onCreate creates a FoodyImp service and a LoginController
 * and fetches the shared ImageLoader, all open to subclasses. A subclass calls initToolbar() after
 * setting its content view to bind the toolbar views and install the toolbar as the action bar,
 * and closeSearch() depends on that call having run. The options menu opens the language dialog,
 * RestaurantActivity or LoginActivity.
 */
package zennodex.calculus.com.zennodex.foodyadmin;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import zennodex.calculus.com.zennodex.BaseActivity;
import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.controller.LoginController;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.foodyadmin.login.LoginActivity;
import zennodex.calculus.com.zennodex.foodyadmin.restaurant.RestaurantActivity;
import zennodex.calculus.com.zennodex.service.IFoodyService;
import zennodex.calculus.com.zennodex.service.imp.FoodyImp;

public class FoodyAdminActivity extends BaseActivity {
    protected Toolbar toolbar;
    protected TextView mToolbarText;
    protected ImageView mToolbarLogo;
    protected AutoCompleteTextView mSearchInput;

    /**
     * Both the service and the controller are created in onCreate, so they stay null until a
     * subclass has called super.onCreate.
     */
    protected IFoodyService iFoodyService;
    protected LoginController loginController;

    /**
     * ImageLoader.getInstance() returns the process-wide singleton, so every screen shares one
     * loader.
     */
    public ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iFoodyService = new FoodyImp(this);
        loginController = new LoginController(this);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Tells the user that a request to the server failed.
     */
    protected void onRequestFailed() {
        // The message is looked up by its string key through Utils, so it follows the app's
        // current language.
        Toast.makeText(getBaseContext(),
                Utils.getMsgByKey(getApplicationContext(), R.string.fail_request_key), Toast.LENGTH_LONG)
                .show();
    }

    /**
     * With an empty body, a configuration change delivered to this activity triggers no handling
     * here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    protected void initToolbar() {
        // The layout must contain the toolbar id. Otherwise toolbar is null and the next line
        // throws; the search input only ends up null.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbarText = (TextView) toolbar.findViewById(R.id.mToolBarName);
        mToolbarLogo = (ImageView) toolbar.findViewById(R.id.mToolBarLogo);
        mSearchInput = (AutoCompleteTextView) findViewById(R.id.mSearchInput);

        setSupportActionBar(toolbar);
    }

    protected void closeSearch() {
        // A null field means initToolbar() has not run, or the layout has no search input, so the
        // method only logs a warning.
        if (mSearchInput != null)
            mSearchInput.setVisibility(View.GONE);
        else
            Log.w("SEARCH VIEW", "FIRST run initToolbar() Method");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.langItem: {
                ChangeLangFragment changeLang = ChangeLangFragment.newInstance();
                // The dialog is shown with an empty tag, so it cannot be looked up later by tag.
                changeLang.show(getSupportFragmentManager(), "");
                break;
            }
            case R.id.restaurantItem: {
                Intent intent = new Intent(this, RestaurantActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.settingsItem: {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
            }
        }
        // True is returned for every item, including ids not handled above, so the event never
        // reaches super.
        return true;
    }

    /**
     * These lifecycle overrides only delegate to super.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
