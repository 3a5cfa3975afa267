/*
 * Full-window dialog that shows one food's details: its name, a list of info rows, a nutrition
 * chart, a nutrition table and a countdown that closes it. newInstance stores the food model and
 * retains the fragment. onCreateView inflates the portrait or landscape layout and builds the info
 * rows through FoodController, onViewCreated fills the views and starts the countdown, and
 * onDestroyView stops the timer. The countdown runs on a Timer thread but posts each tick through
 * a Handler created in onViewCreated, so view updates run on the main thread.
 */
package zennodex.calculus.com.zennodex.foody;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.component.NutritionChartComponent;
import zennodex.calculus.com.zennodex.component.NutritionModuleComponent;
import zennodex.calculus.com.zennodex.controller.FoodController;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.model.food.FoodResponseModel;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GeneralTabletInfo extends DialogFragment {

    private FoodResponseModel            foodResponseModel;
    private RecyclerView                 mContentList;
    private RelativeLayout mNutTable;
    private RelativeLayout mNutChart;
    private TextView                     mNameText;
    private TextView                     mTimerText;
    private ImageView                    mCloseDialog;
    private RecyclerView.LayoutManager   mLayoutManager;
    private RecyclerView.Adapter         mListAdapter;

    Timer timer;
    Handler handler;

    private List<InfoItemHolder>         infoItemHolders;
    /**
     * Starts at 11 so the first tick, fired at once, shows 10; later ticks show 9 down to 1, and
     * the dialog closes on the tick that shows 1, about nine seconds after the countdown starts.
     */
    int secondsLeft = 11;

    public static GeneralTabletInfo newInstance(FoodResponseModel foodResponseModel) {
        GeneralTabletInfo f = new GeneralTabletInfo();
        // Set directly on the instance; setRetainInstance keeps this instance, and so the model,
        // across activity recreation.
        f.foodResponseModel = foodResponseModel;
        f.setRetainInstance(true);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentStyles();
    }

    private void setFragmentStyles() {
        setStyle(DialogFragment.STYLE_NORMAL,R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Makes the dialog window fill the screen before the content is inflated.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width  = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);

        View v = null;
        if(!Utils.isLANDSCAPE()) {
            v = inflater.inflate(R.layout.fragment_general_tablet_info, container, false);
        } else {
            v = inflater.inflate(R.layout.fragment_general_tablet_info_land, container, false);
        }


        int size = getResources().getDimensionPixelSize(R.dimen.dimen_popup);
        // The root view is then sized as a square whose side is the dimen_popup size in pixels.
        v.setLayoutParams(new LinearLayout.LayoutParams(size, size));

        mContentList    = (RecyclerView) v.findViewById(R.id.contentList);
        mNutTable       = (RelativeLayout) v.findViewById(R.id.nutTable);
        mNutChart       = (RelativeLayout) v.findViewById(R.id.nutritionChart);
        mNameText       = (TextView) v.findViewById(R.id.nameText);
        mTimerText      = (TextView) v.findViewById(R.id.timerText);
        mCloseDialog    = (ImageView) v.findViewById(R.id.closeDialog);

        mCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });


        mLayoutManager = new LinearLayoutManager(getActivity());

        // Built here so that onViewCreated can hand the rows to the adapter.
        infoItemHolders = initContentList();


        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mContentList.setLayoutManager(mLayoutManager);
        mListAdapter = new TabletInfoAdapter(infoItemHolders);
        mContentList.setAdapter(mListAdapter);
        mNameText.setText(foodResponseModel.getFood().toString());

        // Both components are built from the same nutrition data, and the table also takes the
        // food's language.
        mNutChart.addView(new NutritionChartComponent(getActivity(),foodResponseModel.getNutrition()));
        mNutTable.addView(new NutritionModuleComponent(getActivity(),foodResponseModel.getNutrition(),foodResponseModel.getLang()));

        counter();


    }

    // counts down once a second and closes the dialog when it reaches 1
    private void counter(){
        handler = new Handler();
        timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run(){
                handler.post(new Runnable() {
                    public void run() {
                        // Skips the update once the dialog is gone, since a posted tick may run
                        // after dismissal.
                        if(getDialog() == null) return;

                        secondsLeft = secondsLeft - 1;
                        mTimerText.setText(Integer.toString(secondsLeft));
                        if(secondsLeft == 1) {
                            // Cancelling the timer stops further ticks before the dialog closes.
                            timer.cancel();
                            getDialog().dismiss();
                        }
                    }
                });
            }
        };
        // A delay of 0 runs the first tick immediately, then the task repeats every 1000 ms.
        timer.schedule(doAsynchronousTask, 0, 1000);
    }

    private List<InfoItemHolder> initContentList() {
        FoodController foodController = new FoodController(getActivity());
        // A new FoodController turns the food model into the rows the adapter shows.
        return foodController.getFoodInfos(foodResponseModel);
    }

    @Override
    public void onDestroyView() {
        timer.cancel();        // a view made again (onViewCreated) counts on with a new timer

        // Clearing the dismiss message keeps the retained dialog from being dismissed when its
        // view is destroyed during recreation.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }



}
