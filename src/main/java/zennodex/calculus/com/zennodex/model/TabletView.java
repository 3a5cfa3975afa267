/*
 * Android View that only carries a RecyclerView and its TabletListAdapter through getters and
 * setters. It adds no drawing or layout code, and its single Context constructor means instances
 * are created in code.
 */
package zennodex.calculus.com.zennodex.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import zennodex.calculus.com.zennodex.foodyadmin.home.TabletListAdapter;

public class TabletView extends View {
    private TabletListAdapter mListAdapter;
    private RecyclerView mRecylerView;

    public TabletView(Context context) {
        super(context);
    }

    public RecyclerView getmRecylerView() {
        return mRecylerView;
    }

    public void setmRecylerView(RecyclerView mRecylerView) {
        this.mRecylerView = mRecylerView;
    }

    public TabletListAdapter getmListAdapter() {
        return mListAdapter;
    }

    public void setmListAdapter(TabletListAdapter mListAdapter) {
        this.mListAdapter = mListAdapter;
    }
}
