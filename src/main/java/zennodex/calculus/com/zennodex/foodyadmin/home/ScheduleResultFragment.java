/*
 * Shows a list of schedule results with a count line and column headings, and can send the whole
 * list back through IFoodyService. newInstance stores the list and retains the instance.
 * onCreateView finds the views, creates the service and wires the send button. onViewCreated sets
 * up the RecyclerView with a divider and a ScheduleResultAdapter, then fills the count and heading
 * texts. A send starts the host's progress indicator, and both the success and error callbacks end
 * it.
 */
package zennodex.calculus.com.zennodex.foodyadmin.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.model.ScheduleModel;
import zennodex.calculus.com.zennodex.service.IFoodyService;
import zennodex.calculus.com.zennodex.service.imp.FoodyImp;

import java.util.List;

import org.json.JSONArray;

public class ScheduleResultFragment extends Fragment{

    /**
     * Set in onCreateView and used by the send callbacks, so the host must be a HomeActivity.
     */
    private HomeActivity activity;
    private TextView mResultCountText;
    private Button mSendButton;

    private TextView mTabletHead;
    private TextView mFoodHead;

    private RecyclerView mResultList;

    private ScheduleResultAdapter resultAdapter;

    private List<ScheduleModel> scheduleList;
    /**
     * A new FoodyImp is made each time the view is created, using the current context.
     */
    private IFoodyService iFoodyService;

    public ScheduleResultFragment() {
    }

    /**
     * The list must be non-null, because onViewCreated reads its size and the adapter reads its
     * items. The instance is retained, so the list outlives a configuration change.
     */
    public static ScheduleResultFragment newInstance(List<ScheduleModel> list) {

        ScheduleResultFragment fragment = new ScheduleResultFragment();

        fragment.scheduleList = list;
        fragment.setRetainInstance(true);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_result, container, false);

        mSendButton = (Button)view.findViewById(R.id.sendButton);
        mResultList = (RecyclerView)view.findViewById(R.id.resultList);
        mResultCountText = (TextView)view.findViewById(R.id.resultText);

        mFoodHead = (TextView)view.findViewById(R.id.foodText);
        mTabletHead = (TextView)view.findViewById(R.id.tabletText);

        activity=(HomeActivity)getActivity();
        iFoodyService = new FoodyImp(getContext());


        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startProgress();
                // Sends the whole result list as it was given. The reply is not read; success and
                // error both just end the progress.
                iFoodyService.sendFood(scheduleList, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.i("","");
                        activity.finishProgress();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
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

        // A LinearLayoutManager with default settings lays the rows out vertically, one per
        // ScheduleModel.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mResultList.setLayoutManager(layoutManager);

        // The divider is added to the RecyclerView of the current view, so a view that is created
        // again gets exactly one.
        mResultList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext()).build());

        // A new adapter is made for each view, over the same retained list.
        resultAdapter = new ScheduleResultAdapter(scheduleList);
        mResultList.setAdapter(resultAdapter);

        // Shows the number of results before the localized word; for example, three results give
        // "3 - " followed by the result text with its first letter raised.
        mResultCountText.setText(scheduleList.size() + " - "+Utils.makeFirstBigger(Utils.getMsgByKey(getContext(), R.string.result_key)));

        // These headings use the foodText and tabletText ids in the fragment layout, the same ids
        // the adapter's rows use for their own columns.
        mFoodHead.setText(Utils.makeFirstBigger(Utils.getMsgByKey(getContext(), R.string.food_key)));
        mTabletHead.setText(Utils.makeFirstBigger(Utils.getMsgByKey(getContext(), R.string.device_key)));


    }

}
