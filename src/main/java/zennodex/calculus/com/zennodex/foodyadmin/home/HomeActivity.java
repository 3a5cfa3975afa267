/*
 * Runs the admin home screen for the restaurant stored in the shared controller. On creation it
 * builds the food and tablet lists, feeds both to the search autocomplete, and adds MenuFragment
 * as the root fragment. Menu taps arrive through onClick(View, Object), which matches the
 * MenuHolder id against the Items ids and then either swaps in a fragment through replaceFragment
 * or opens a command or sleep/wake dialog. Search picks go through onItemClick to a
 * SearchResultDialog, and its choice comes back through onClick(Class, Object...). Every path ends
 * in an iFoodyService request, and on failure the request calls onRequestFailed.
 */
package zennodex.calculus.com.zennodex.foodyadmin.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.controller.SharedController;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.foodyadmin.FoodyAdminActivity;
import zennodex.calculus.com.zennodex.listener.MyItemClickListener;
import zennodex.calculus.com.zennodex.listener.MyViewClickListener;
import zennodex.calculus.com.zennodex.model.BuffetModel;
import zennodex.calculus.com.zennodex.model.FoodyDetailsModel;
import zennodex.calculus.com.zennodex.model.ResponseModel;
import zennodex.calculus.com.zennodex.model.RestaurantOpenModel;
import zennodex.calculus.com.zennodex.model.TabletModel;
import zennodex.calculus.com.zennodex.model.food.FoodModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class HomeActivity extends FoodyAdminActivity implements MyViewClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, MyItemClickListener {

    private FoodyDetailsModel[] arr;
    /**
     * Base prefix that onCreate puts in front of the restaurant logo's image path to form the
     * address the image loader fetches.
     */
    private String URL = "https://images.company.example/";
    private FrameLayout mFragmentContent;
    /**
     * Wraps allContents, so its entries mix TabletModel and FoodModel objects; ArrayAdapter shows
     * each one through its toString, and onItemClick tells the two kinds apart with instanceof.
     */
    private ArrayAdapter<Object> mSearchAdapter;
    /**
     * Stays null until startProgress first runs, which is why finishProgress checks it before
     * dismissing.
     */
    private ProgressDialog progressDialog = null;

    private FloatingActionButton mSelectDesignButton;

    /**
     * Distinct tablets across all buffets, built by initTabletList; the order is whatever the
     * HashSet iteration yields.
     */
    private List<TabletModel> tabletList;
    /**
     * Either an empty ArrayList or the fixed-size view that Arrays.asList returns over the cached
     * array; in the second case add or remove throw UnsupportedOperationException.
     */
    private List<FoodModel> foodList;
    private List<Object> allContents;
    /**
     * One FoodyDetailsModel per food, in foodList order, handed to FoodyCatTabListFragment.
     */
    private List<FoodyDetailsModel> detailFoods;

    private RestaurantOpenModel selectedRestaurant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        initToolbar();

        mFragmentContent = (FrameLayout) findViewById(R.id.fragmentContent);
        mSelectDesignButton = (FloatingActionButton) findViewById(R.id.mDesignButton);

        // When no restaurant is stored, none of the list, search, toolbar or menu setup below
        // runs, and only the design button gets wired.
        selectedRestaurant = (RestaurantOpenModel) sharedController.get(SharedController.SharedKeys.SELECTED_RESTAURANT,
                RestaurantOpenModel.class);

        if (selectedRestaurant != null) {

            // Order matters: both lists must be filled before initFullContent joins them, and
            // allContents must exist before the adapter wraps it.
            initFoodList();
            initTabletList();

            initFullContent();

            mSearchAdapter = new ArrayAdapter<Object>(this,
                    android.R.layout.simple_dropdown_item_1line, allContents);

            // A threshold of 1 shows suggestions after a single typed character.
            mSearchInput.setThreshold(1);
            mSearchInput.setAdapter(mSearchAdapter);
            mSearchInput.setOnItemSelectedListener(this);
            mSearchInput.setOnItemClickListener(this);

            mToolbarText.setText(selectedRestaurant.getRestaurantName());

            // The logo is optional; when it is missing, the toolbar logo view is left untouched.
            if (selectedRestaurant.getRestaurantLogo() != null) {
                imageLoader.displayImage(URL + selectedRestaurant.getRestaurantLogo().getImagePath(), mToolbarLogo);
            }

            MenuFragment menu = MenuFragment.newInstance(this);
            // Added without a back stack entry, so the root menu leaves the count at 0 and
            // onBackPressed ignores back here. A recreated activity gets its fragments back from
            // the fragment manager, so the menu is added only once.
            if (savedInstanceState == null)
                getSupportFragmentManager().beginTransaction().add(mFragmentContent.getId(), menu, "first").commit();

        }

        // This is wired whether or not a restaurant was found.
        mSelectDesignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectDesignDialog selectDesignDialog = SelectDesignDialog.newInstance(sharedController);
                selectDesignDialog.show(getFragmentManager(), "");
            }
        });

    }

    /**
     * Tablets come first, then foods; for example, 2 tablets and 3 foods give 5 entries, with
     * tablets at indices 0–1 and foods at 2–4.
     */
    private void initFullContent() {
        allContents = new ArrayList<>();

        allContents.addAll(tabletList);
        allContents.addAll(foodList);
    }


    /**
     * Merges the tablet lists of every buffet through a HashSet, so a tablet listed in two buffets
     * appears once, judged by TabletModel's equals and hashCode. For example, buffets [A,B] and
     * [B,C] give A, B and C. getBuffets() is iterated directly, so the restaurant needs a buffet
     * list here.
     */
    private void initTabletList() {

        Set<TabletModel> tablets = new HashSet<>();
        tabletList = new ArrayList<>();

        for (BuffetModel buffet : selectedRestaurant.getBuffets()) {
            // Null or empty tablet lists are skipped.
            if (buffet.getTablets() != null && !buffet.getTablets().isEmpty()) {
                tablets.addAll(buffet.getTablets());
            }
        }

        tabletList.addAll(tablets);

    }

    private void initFoodList() {
        foodList = new ArrayList<>();

        // The key joins the RESTAURANT_FOODS key and the restaurant id as strings, so each
        // restaurant's foods are cached under their own key; id 7 gives that key text followed by
        // "7".
        FoodModel[] foods = (FoodModel[]) sharedController.get("" + SharedController.SharedKeys.RESTAURANT_FOODS + selectedRestaurant.getId(),
                FoodModel[].class);
        // When nothing is cached, foodList keeps the empty ArrayList, and detailFoods ends up
        // empty too.
        if (foods != null)
            foodList = Arrays.asList(foods);

        detailFoods = new ArrayList<>();

        if (foodList != null) {
            for (FoodModel foodModel : foodList) {
                FoodyDetailsModel detailsModel = new FoodyDetailsModel();
                detailsModel.setFood(foodModel);
                detailFoods.add(detailsModel);
            }
        }

    }

    /**
     * Each call replaces the content and pushes a back stack entry under the given name, so Back
     * restores the previous fragment; onBackPressed depends on that entry count.
     */
    protected void replaceFragment(Fragment fragment, String name) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(mFragmentContent.getId(), fragment);
        transaction.addToBackStack(name);
        transaction.commit();

    }


    private FoodyDetailsModel[] fArr = null;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The three items are looked up by id in the menu the superclass call produced, then
        // retitled with localized strings; only the language title skips makeFirstBigger.
        super.onCreateOptionsMenu(menu);

        MenuItem logOut = menu.findItem(R.id.settingsItem);
        logOut.setTitle(Utils.makeFirstBigger(Utils.getMsgByKey(getApplicationContext(), R.string.log_out_key)));

        MenuItem lang = menu.findItem(R.id.langItem);
        lang.setTitle(Utils.getMsgByKey(getApplicationContext(), R.string.select_lang_key));

        MenuItem restaurant = menu.findItem(R.id.restaurantItem);
        restaurant.setTitle(Utils.makeFirstBigger(Utils.getMsgByKey(getApplicationContext(), R.string.rest_chose_key)));

        return true;
    }


    @Override
    public void onClick(View view, Object object) {
        if (view.getId() == R.id.menuBase) {
            MenuHolder menuHolder = (MenuHolder) object;
            if (menuHolder.getId() == Items.M_SEND_FOOD.getId()) {
                // TabletFragment reports its choice back through onClick(Class, ...), with the
                // food at params[0] and the tablet at params[1].
                TabletFragment tabletFragment = TabletFragment.newInstance(selectedRestaurant.getBuffets(),
                        foodList, this);
                replaceFragment(tabletFragment, "TABLET_FRAGMENT");
            } else if (menuHolder.getId() == Items.M_REMOTE_REST.getId()) {

                RemoteMenuFragment remoteMenuFragment = RemoteMenuFragment.newInstance(this);
                replaceFragment(remoteMenuFragment, "REMOTE_FRAGMENT");

            } else if (menuHolder.getId() == Items.R_BUFFET.getId()) {

                // initResponseList copies the buffets into a List<ResponseModel>, the element type
                // CommandDialog.newInstance is given.
                CommandDialog dialog = CommandDialog.newInstance(initResponseList
                                (selectedRestaurant.getBuffets()),
                        iFoodyService,
                        CommandDialog.TYPE.BUFFET);
                dialog.show(getFragmentManager(), "");

            } else if (menuHolder.getId() == Items.R_TABLET.getId()) {

                // allTablets gives the tablets of all buffets without duplicates.
                CommandDialog dialog = CommandDialog.newInstance(allTablets(), iFoodyService,
                        CommandDialog.TYPE.TABLET);
                dialog.show(getFragmentManager(), "");

            } else if (menuHolder.getId() == Items.R_GENERAL.getId()) {
                // Both buttons share dialogClickListener, which tells them apart by the which
                // argument.
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setMessage(selectedRestaurant.getRestaurantName())
                        .setPositiveButton(Utils.makeFirstBigger(Utils.getMsgByKey
                                (getApplicationContext(), R.string.sleep_key)), dialogClickListener)
                        .setNegativeButton(Utils.makeFirstBigger(Utils.getMsgByKey
                                (getApplicationContext(), R.string.awake_key)), dialogClickListener);
                builder.show();
            } else if (menuHolder.getId() == Items.M_FOOD_DETAILS.getId()) {
                FoodyCatTabListFragment tabListFragment = FoodyCatTabListFragment.newInstance(detailFoods, tabletList);
                replaceFragment(tabListFragment, "");
            } else if (menuHolder.getId() == Items.M_SCHEDULE.getId()){
                ScheduleFragment scheduleFragment = ScheduleFragment.newInstance(selectedRestaurant.getId());
                replaceFragment(scheduleFragment, "");
            }

        }

    }


    // Positive button puts the restaurant to sleep, negative button wakes it up.
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive and negative buttons are set on that dialog, so these are the only
            // two cases. Success responses are ignored and only failures are reported.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:

                    // The request is keyed by the restaurant id.
                    iFoodyService.sleepRest(selectedRestaurant.getId(), new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            onRequestFailed();
                        }
                    });

                    break;

                case DialogInterface.BUTTON_NEGATIVE:

                    iFoodyService.wakeRest(selectedRestaurant.getId(), new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            onRequestFailed();
                        }
                    });

                    break;


            }
        }
    };


    /**
     * Each call creates a new dialog and overwrites the field, so pair every call with
     * finishProgress before starting another, or the earlier dialog can no longer be dismissed
     * through it.
     */
    protected void startProgress() {
        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);

        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(Utils.makeFirstBigger(Utils.getMsgByKey(getApplicationContext(),
                R.string.data_down_key)));
        progressDialog.show();
    }

    /**
     * Does nothing if startProgress never ran or the dialog is already gone.
     */
    protected void finishProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onClick(Class clazz, Object... params) {

        if (clazz == TabletFragment.class) {
            final FoodModel selectedFood = (FoodModel) params[0];
            TabletModel selectedTablet = (TabletModel) params[1];
            // This path sends at once, without the confirmation dialog that the search path shows.
            iFoodyService.sendFood(selectedFood.getId(), 2, selectedTablet, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.i("asdfa", "");
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.i("ad", "s");
                    onRequestFailed();
                }
            });

        } else if (clazz == SearchResultDialog.class) {
            Object object = params[0];
            if (object instanceof FoodModel) {
                final FoodModel foodModel = (FoodModel) object;
                // The unboxing cast means params[1] must be a non-null Integer.
                if ((Integer) params[1] == 0) {
                    // Example: picking a food lists the tablets, and tapping one calls
                    // showSendFoodDialog(tablet, food).
                    ResponseListDialog dialog = ResponseListDialog.newInstance(tabletList,
                            new MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, Object object, int position) {
                                    TabletModel tabletModel = (TabletModel) object;
                                    showSendFoodDialog(tabletModel, foodModel);
                                }
                            });
                    dialog.show(getFragmentManager(), "");
                } else if ((Integer) params[1] == 1) {

                }

            } else if (object instanceof TabletModel) {
                final TabletModel mTablet = (TabletModel) object;
                if ((Integer) params[1] == 0) {

                    // The mirror case: picking a tablet lists the foods, and the tapped food is
                    // sent to this tablet after confirmation.
                    ResponseListDialog dialog = ResponseListDialog.newInstance(foodList,
                            new MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, Object object, int position) {
                                    FoodModel foodModel = (FoodModel) object;
                                    showSendFoodDialog(mTablet, foodModel);
                                }
                            });

                    dialog.show(getFragmentManager(), "");

                } else if ((Integer) params[1] == 1) {
                    showCommandTabletDialog(mTablet);
                }

            }
        }
    }

    /**
     * Each button has its own listener that closes over tabletModel, so no shared which-switch is
     * needed.
     */
    private void showCommandTabletDialog(final TabletModel tabletModel) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(selectedRestaurant.getRestaurantName())
                .setPositiveButton(Utils.makeFirstBigger(Utils.getMsgByKey
                        (getApplicationContext(), R.string.sleep_key)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sleepTablet(tabletModel);
                    }
                })
                .setNegativeButton(Utils.makeFirstBigger(Utils.getMsgByKey
                        (getApplicationContext(), R.string.awake_key)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        wakeTablet(tabletModel);
                    }
                });
        builder.show();

    }

    /**
     * Shows the tablet key and the food's toString. Only the positive button sends, and the
     * negative one just lets AlertDialog close.
     */
    protected void showSendFoodDialog(final TabletModel mTablet, final FoodModel foodModel) {
        AlertDialog.Builder sendFoodDialog = new AlertDialog.Builder(this)
                .setMessage(Utils.makeFirstBigger(Utils.getMsgByKey(getApplicationContext(),
                        R.string.device_key)) + " : " + mTablet.getTabletKey() + "\n" +
                        Utils.makeFirstBigger(Utils.getMsgByKey(getApplicationContext(),
                                R.string.food_key)) + " : " + foodModel.toString())
                .setPositiveButton(Utils.makeFirstBigger(Utils.getMsgByKey(getApplicationContext(),
                        R.string.send_key)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        sendFood(mTablet, foodModel);
                    }
                }).setNegativeButton(Utils.makeFirstBigger(Utils.getMsgByKey(getApplicationContext(),
                        R.string.cancel_key)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        sendFoodDialog.show();
    }

    /**
     * Makes the same sendFood request as the TabletFragment path, reporting only failures.
     */
    private void sendFood(TabletModel mTablet, FoodModel foodModel) {
        iFoodyService.sendFood(foodModel.getId(), 2, mTablet, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onRequestFailed();
            }
        });

    }

    /**
     * Wraps the single tablet in a list because sleepTablets takes a list; a null tablet sends no
     * request.
     */
    private void sleepTablet(TabletModel tabletModel) {
        List<TabletModel> list = new ArrayList<>();

        if (tabletModel != null) {
            list.add(tabletModel);

            iFoodyService.sleepTablets(list, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            onRequestFailed();
                        }
                    });
        }

    }

    /**
     * Same shape as sleepTablet, but calls wakeTablets.
     */
    private void wakeTablet(TabletModel tabletModel) {
        List<TabletModel> list = new ArrayList<>();

        if (tabletModel != null) {
            list.add(tabletModel);

            iFoodyService.wakeTablets(list, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            onRequestFailed();
                        }
                    });
        }

    }

    /**
     * Same deduplication as initTabletList, but it accepts a null or empty buffet list and returns
     * a fresh List<ResponseModel> for CommandDialog on each call.
     */
    private List<ResponseModel> allTablets() {
        Set<ResponseModel> noDup = new HashSet<>();
        List<ResponseModel> tablets = new ArrayList<>();
        List<BuffetModel> models = selectedRestaurant.getBuffets();

        if (models != null && models.size() > 0) {
            for (BuffetModel buffetModel : models) {
                if (buffetModel.getTablets() != null)
                    noDup.addAll(buffetModel.getTablets());
            }
        }

        tablets.addAll(noDup);

        return tablets;
    }

    /**
     * Copies the list in order so its type widens to List<ResponseModel>, which a
     * List<BuffetModel> cannot be assigned to directly; a null list would throw
     * NullPointerException in the loop.
     */
    private List<ResponseModel> initResponseList(List<? extends ResponseModel> list) {
        List<ResponseModel> newList = new ArrayList<ResponseModel>();

        for (ResponseModel selectedRest : list) {

            newList.add(selectedRest);
        }

        return newList;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Hides the soft keyboard using the window token of the currently focused view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter's current, possibly filtered, list and is branched on by
        // runtime type; objects of any other type are ignored.
        Object o = parent.getItemAtPosition(position);

        Log.i("SELECTED OBJECT", parent.getItemAtPosition(position).getClass().toString());

        if (o instanceof TabletModel) {
            TabletModel tabletModel = (TabletModel) parent.getItemAtPosition(position);
            SearchResultDialog dialog = SearchResultDialog.newInstance(tabletModel, this);
            dialog.show(getFragmentManager(), "");
        } else if (o instanceof FoodModel) {
            FoodModel foodModel = (FoodModel) parent.getItemAtPosition(position);
            SearchResultDialog dialog = SearchResultDialog.newInstance(foodModel, this);
            dialog.show(getFragmentManager(), "");
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the superclass only when a fragment entry is on the stack, so on the
        // root menu Back does nothing and the activity stays open.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(View view, Object object, int position) {

    }
}
