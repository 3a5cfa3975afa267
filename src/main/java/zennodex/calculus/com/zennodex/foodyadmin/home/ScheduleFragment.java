/*
 * Lets the user pick a meal time, a week count and a day, then requests the matching schedule for
 * the restaurant id taken from the fragment arguments. onCreate builds the meal-time and week
 * lists, and onViewCreated gives them to their spinners. The day list is built only when a week
 * item is selected, with seven days per week. On search, the three selected ids go to
 * FoodyImp.scheduleList together with restId and the current language. A non-empty result is
 * parsed with Gson and shown in a ScheduleResultFragment through HomeActivity. Every path after
 * startProgress ends with finishProgress.
 */
package zennodex.calculus.com.zennodex.foodyadmin.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.model.ScheduleModel;
import zennodex.calculus.com.zennodex.service.imp.FoodyImp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class ScheduleFragment extends Fragment implements AdapterView.OnItemSelectedListener{

    /**
     * Tags each spinner item with the list it belongs to, because one listener handles all three
     * spinners and can only tell them apart this way.
     */
    private enum STYPE{
        MEALTIME,
        WEEK,
        DAY
    }

    private Spinner mTimeSpinner =null;
    private Spinner mWeekSpinner =null;
    private Spinner mDaySpinner =null;

    private List<SpinnerHolder> mTimeList;
    private List<SpinnerHolder> weekList;
    private List<SpinnerHolder> dayList;

    private CardView mSearchButton;

    /**
     * Set in onCreateView and used from the search callbacks, so the host must be a HomeActivity.
     */
    private HomeActivity activity;

    private int restId;

    public ScheduleFragment(){

    }

    public static ScheduleFragment newInstance(int restId) {

        ScheduleFragment fragment = new ScheduleFragment();

        // Kept in the arguments, which the system gives back to a recreated fragment.
        Bundle args = new Bundle();
        args.putInt("restId", restId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are always present when the fragment comes from newInstance. The lists are
        // built here, not in onCreateView, so they are made once per fragment instance.
        restId = getArguments().getInt("restId");
        initLists();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_schedule, container, false);
        mTimeSpinner = (Spinner)view.findViewById(R.id.mTimeSpinner);
        // All three spinners report to this fragment's onItemSelected, which branches on the
        // selected item's type.
        mTimeSpinner.setOnItemSelectedListener(this);
        mWeekSpinner = (Spinner)view.findViewById(R.id.weekSpinner);
        mWeekSpinner.setOnItemSelectedListener(this);
        mDaySpinner  = (Spinner)view.findViewById(R.id.daySpinner);
        mDaySpinner.setOnItemSelectedListener(this);
        activity = (HomeActivity)getActivity();
        mSearchButton = (CardView)view.findViewById(R.id.searchButton);
        mSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                activity.startProgress();
                // The day spinner has an adapter only after a week item has been selected, since
                // the day list is built in onItemSelected.
                SpinnerHolder time = (SpinnerHolder)mTimeSpinner.getSelectedItem();
                SpinnerHolder week= (SpinnerHolder)mWeekSpinner.getSelectedItem();
                SpinnerHolder day= (SpinnerHolder)mDaySpinner.getSelectedItem();

                // Sends the restaurant id, current language and the ids of the three selected
                // items: meal time 1 to 5, week 1 to 4, and day 1 up to 7 times the week.
                new FoodyImp(getContext()).scheduleList(restId, Utils.LANG.getLang(),time.id,week.id,day.id, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Gson gson = new Gson();
                        // Gson maps the JSON array text straight to an array of ScheduleModel.
                        ScheduleModel [] scheduleModels = gson.fromJson(response.toString(), ScheduleModel[].class);
                        // A null or empty result only ends the progress, so the user stays on this
                        // screen.
                        if(scheduleModels!=null && scheduleModels.length >0){
                            // Arrays.asList gives a fixed-size list backed by the parsed array,
                            // which the result fragment keeps.
                            List<ScheduleModel> list = Arrays.asList(scheduleModels);
                            activity.finishProgress();
                            ScheduleResultFragment fragment = ScheduleResultFragment.newInstance(list);
                            activity.replaceFragment(fragment, "");

                        }else{
                            activity.finishProgress();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error the progress is ended and nothing else
                        // happens.
                        activity.finishProgress();
                    }
                });

            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The meal-time and week adapters are set here from the lists built in onCreate. The day
        // spinner gets its adapter later, in onItemSelected.
        ArrayAdapter<SpinnerHolder> timeAdapter = new ArrayAdapter<SpinnerHolder>(getActivity(),android.R.layout.simple_spinner_item, mTimeList);
        timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTimeSpinner.setAdapter(timeAdapter);

        ArrayAdapter<SpinnerHolder> weekAdapter = new ArrayAdapter<SpinnerHolder>(getActivity(),android.R.layout.simple_spinner_item, weekList);
        weekAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mWeekSpinner.setAdapter(weekAdapter);


    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        SpinnerHolder item = (SpinnerHolder)adapterView.getItemAtPosition(i);
        // Only a week selection changes anything: it rebuilds the day list and replaces the day
        // spinner's adapter. Meal-time and day selections are simply read when search is pressed.
        if(item.type == STYPE.WEEK){
            // the day list depends on the selected week count
            initDayList(item.id);
            ArrayAdapter<SpinnerHolder> dayAdapter = new ArrayAdapter<SpinnerHolder>(getActivity(),android.R.layout.simple_spinner_item, dayList);
            dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mDaySpinner.setAdapter(dayAdapter);
        }else if(item.type == STYPE.MEALTIME || item.type == STYPE.DAY){

        }
    }



    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void initLists(){
        SpinnerHolder holder;
        mTimeList = new ArrayList<SpinnerHolder>();
        weekList = new ArrayList<SpinnerHolder>();
        // Meal-time ids run from 1 to 5 in the order breakfast, lunch, dinner, night dinner,
        // snack. The id is what the search request sends.
        for(int i =1 ; i<=5 ; i++){
            holder = new SpinnerHolder();
            holder.id =i;
            holder.type = STYPE.MEALTIME;
            switch (i){
                case 1:{
                    holder.text = Utils.getMsgByKey(getContext(),R.string.mtime_breakfast_key);
                    break;
                }
                case 2:{
                    holder.text = Utils.getMsgByKey(getContext(),R.string.mtime_lunch_key);
                    break;
                }
                case 3:{
                    holder.text = Utils.getMsgByKey(getContext(),R.string.mtime_dinner_key);
                    break;
                }
                case 4:{
                    holder.text = Utils.getMsgByKey(getContext(),R.string.mtime_night_dinner_key);
                    break;
                }
                case 5:{
                    holder.text = Utils.getMsgByKey(getContext(),R.string.mtime_snack_key);
                    break;
                }
            }
            this.mTimeList.add(holder);

        }
        for (int i=1; i<=4; i++){
            holder = new SpinnerHolder();
            holder.id =i;
            holder.type = STYPE.WEEK;
            // Labels are numbered by id, giving "1. " followed by the localized week text, then
            // "2. " and so on up to 4.
            holder.text = i+ ". "+Utils.getMsgByKey(getContext(), R.string.week_key);
            weekList.add(holder);
        }
    }

    /**
     * Week ids 1 to 4 give 7, 14, 21 or 28 days. Any other id leaves the day list empty.
     */
    private void initDayList(int weekid){
        dayList = new ArrayList<SpinnerHolder>();

        if(weekid==1){
            initDayListContent(7);
        }else if(weekid==2){
            initDayListContent(14);
        }else if(weekid==3){
            initDayListContent(21);
        }else if(weekid==4){
            initDayListContent(28);
        }

    }

    private void initDayListContent(int day){
        SpinnerHolder holder;
        for (int i=1; i<=day; i++){
            holder = new SpinnerHolder();
            holder.id =i;
            holder.type = STYPE.DAY;
            // Day numbers map to weekdays by remainder modulo 7, with day 1 as Monday. For
            // example, day 9 has remainder 2 and is labelled "9. <day> - <Tuesday>", and day 14
            // has remainder 0 and is Sunday.
            int mod = i%7;
            if(mod == 1){
                holder.text = i+ ". "+Utils.getMsgByKey(getContext(), R.string.day_key) + " - "+Utils.getMsgByKey(getContext(),R.string.day_monday_key);
            }else if(mod == 2){
                holder.text = i+ ". "+Utils.getMsgByKey(getContext(), R.string.day_key) + " - "+Utils.getMsgByKey(getContext(),R.string.day_tuesday_key);
            }
            else if(mod == 3){
                holder.text = i+ ". "+Utils.getMsgByKey(getContext(), R.string.day_key) + " - "+Utils.getMsgByKey(getContext(),R.string.day_wednesday_key);
            }
            else if(mod == 4){
                holder.text = i+ ". "+Utils.getMsgByKey(getContext(), R.string.day_key) + " - "+Utils.getMsgByKey(getContext(),R.string.day_thursday_key);
            }
            else if(mod == 5){
                holder.text = i+ ". "+Utils.getMsgByKey(getContext(), R.string.day_key) + " - "+Utils.getMsgByKey(getContext(),R.string.day_friyday_key);
            }
            else if(mod == 6){
                holder.text = i+ ". "+Utils.getMsgByKey(getContext(), R.string.day_key) + " - "+Utils.getMsgByKey(getContext(),R.string.day_saturday_key);
            }
            else if(mod == 0){
                holder.text = i+ ". "+Utils.getMsgByKey(getContext(), R.string.day_key) + " - "+Utils.getMsgByKey(getContext(),R.string.day_sunday_key);
            }

            dayList.add(holder);

        }
    }

    /**
     * One item in any of the three spinners. The id is the value sent with the request, and the
     * type says which spinner the item belongs to.
     */
    private class SpinnerHolder{

        private String text;
        private int id;
        private STYPE type;
        @Override
        public String toString(){
            return this.text;
        }

    }


}
