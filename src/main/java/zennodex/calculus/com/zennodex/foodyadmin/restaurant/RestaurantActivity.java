/*
 * Lists the open restaurants of the session user's company as swipeable tabs, one
 * RestaurantFragment per restaurant. onCreate first shows the list cached in the shared store
 * under a key made of REST_LIST and the company, then asks the service for a fresh list; a
 * non-empty reply replaces the cache and rebuilds the pages, and pull-to-refresh repeats the
 * request. Tapping a page's explore card saves that restaurant as the selection, downloads its
 * foods into the store and opens HomeActivity. restList is shared by the load paths and the pager
 * adapter, which reads it whenever pages or titles are asked for.
 */
package zennodex.calculus.com.zennodex.foodyadmin.restaurant;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.controller.SharedController;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.foodyadmin.FoodyAdminActivity;
import zennodex.calculus.com.zennodex.foodyadmin.home.HomeActivity;
import zennodex.calculus.com.zennodex.listener.MyItemClickListener;
import zennodex.calculus.com.zennodex.model.RestaurantOpenModel;
import zennodex.calculus.com.zennodex.model.UserModel;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class RestaurantActivity extends FoodyAdminActivity implements MyItemClickListener {
    private ViewPager mRestPager;
    private TabLayout mTabLayout;
    private RestPagerAdapter pagerAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Null until a cached or downloaded list exists; pages are only built once it is set.
     */
    private List<RestaurantOpenModel> restList = null;
    private String REST_LIST_KEY = "REST_LIST";
    /**
     * The last array read back from the shared store; initRestaurants turns it into restList.
     */
    private Object mRestObject = null;
    private UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_restaurant);
        initToolbar();
        closeSearch();
        mRestPager = (ViewPager) this.findViewById(R.id.mRestPager);
        mTabLayout = (TabLayout) this.findViewById(R.id.mTabLayout);
        mRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipeRefreshLayout);
        // The session user gives both the company id sent to the service and the company text used
        // in the cache key.
        userModel = loginController.getSessionUser(sharedController);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                runRestService();
            }
        });
        // Cached list from an earlier load, or null, so pages can show before the network answers.
        mRestObject = sharedController.get(REST_LIST_KEY + userModel.getUserCompany().toString(),
                RestaurantOpenModel[].class);
        initRestaurants();
        runRestService();
    }

    /**
     * Used by both first load and refresh: it also stops the refresh spinner, and with no list yet
     * it builds nothing.
     */
    private void initRestaurants() {
        if (mRestObject != null) {
            restList = Arrays.asList((RestaurantOpenModel[]) mRestObject);
        }
        if (mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);

        createRestPages();
    }

    private void runRestService() {
        iFoodyService.getOpenRestaurants(userModel.getUserCompany().getId(), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The reply is parsed only to see whether it holds any restaurants; the pages are
                // then built from the copy read back through the store, the same data the cache
                // holds.
                RestaurantOpenModel[] restaurants = new Gson().fromJson(response.toString(),
                        RestaurantOpenModel[].class);
                // An empty array or a null parse leaves the cache and the current pages as they
                // are and only stops the spinner.
                if (restaurants != null && restaurants.length > 0) {
                    // Example: for a company whose text is C, the key is REST_LIST followed by C,
                    // the same key onCreate reads on the next start.
                    sharedController.clear(REST_LIST_KEY + userModel.getUserCompany().toString());
                    sharedController.save(REST_LIST_KEY + userModel.getUserCompany().toString(), response);
                    mRestObject = sharedController.get(REST_LIST_KEY + userModel.getUserCompany().toString(), RestaurantOpenModel[].class);
                    if (mRestObject != null) {
                        restList = Arrays.asList((RestaurantOpenModel[]) mRestObject);
                        initRestaurants();
                    } else {
                        if (mRefreshLayout.isRefreshing())
                            mRefreshLayout.setRefreshing(false);
                    }
                } else {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request keeps whatever pages are already shown.
                mRefreshLayout.setRefreshing(false);
                onRequestFailed();
            }
        });
    }

    private void createRestPages() {
        if (restList != null) {
            // A new adapter is made on every load; as a state adapter it keeps no page of the old
            // one, so the tabs and pages follow the new list.
            pagerAdapter = new RestPagerAdapter(getSupportFragmentManager(), this);
            mRestPager.setAdapter(pagerAdapter);
            mTabLayout.setupWithViewPager(mRestPager);
        }
    }

    @Override
    public void onItemClick(View view, Object data, int pos) {
        // Only the explore card of a page is handled; the position argument is not used.
        if (view.getId() == R.id.mExpRestaurant) {
            final RestaurantOpenModel rest = (RestaurantOpenModel) data;
            Gson gson = new Gson();
            try {
                sharedController.clear(SharedController.SharedKeys.SELECTED_RESTAURANT.
                        getKey());
            } catch (Exception ex) {
            }
            // The whole restaurant is saved as JSON before the foods request, so the selection is
            // stored even if that request fails.
            sharedController.save(SharedController.SharedKeys.SELECTED_RESTAURANT, gson.toJson(data));
            final ProgressDialog progressDialog = new ProgressDialog(RestaurantActivity.this, R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            // Touches outside do not close the dialog; the callbacks below dismiss it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(Utils.getMsgByKey(getApplicationContext(), R.string.data_down_key));
            progressDialog.show();

            iFoodyService.getRestFoods(rest.getId(), new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // Prefixing an empty string makes the key the constant's string form followed
                    // by the id, so id 12 appends 12; the old foods are cleared and the raw reply
                    // saved in their place.
                    sharedController.clear("" + SharedController.SharedKeys.RESTAURANT_FOODS + rest.getId());
                    sharedController.save("" + SharedController.SharedKeys.RESTAURANT_FOODS + rest.getId(),
                            response.toString());
                    progressDialog.dismiss();
                    // HomeActivity opens only after the foods are saved. On error the dialog
                    // closes, a message shows and this screen stays.
                    startHome();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Log.i("NO FOOD", "NO FOOD");
                    onRequestFailed();
                }
            });
        }
    }

    public void startHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        this.startActivity(intent);
    }

    private class RestPagerAdapter extends FragmentStatePagerAdapter {
        private MyItemClickListener listener;

        public RestPagerAdapter(FragmentManager fm, MyItemClickListener listener) {
            super(fm);
            this.listener = listener;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its restaurant and this activity as click listener; restList is
            // non-null here because the adapter is only made after it is set.
            return RestaurantFragment.newInstance(restList.get(position), listener);
        }

        @Override
        public int getCount() {
            return restList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return restList.get(position).getRestaurantName();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base class builds the menu first, and the three items looked up below must be in it;
        // the restaurant item is then hidden on this screen.
        super.onCreateOptionsMenu(menu);
        menu.findItem(R.id.settingsItem).setTitle(Utils.makeFirstBigger(Utils.getMsgByKey(getApplicationContext(),
                R.string.log_out_key)));
        menu.findItem(R.id.restaurantItem).setVisible(false);
        menu.findItem(R.id.langItem).setTitle(Utils.getMsgByKey(getApplicationContext(),
                R.string.select_lang_key));
        return true;
    }

    @Override
    public void onBackPressed() {
        // disable going back
    }
}
