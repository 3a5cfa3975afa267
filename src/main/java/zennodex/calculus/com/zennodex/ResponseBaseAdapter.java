/*
 * ArrayAdapter of ResponseModel items with a word-based search filter. The full list is kept in
 * originalData, and getCount and getItem read from filteredData instead of the superclass list. A
 * filter pass tests each original item's toString against every word of the query and publishes
 * the matching items as the new filteredData, then refreshes bound views.
 */
package zennodex.calculus.com.zennodex;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import zennodex.calculus.com.zennodex.model.ResponseModel;

import java.util.ArrayList;
import java.util.List;

public class ResponseBaseAdapter extends ArrayAdapter {

    private MyFilter myFilter;
    /**
     * Both fields start as the same list passed to the constructor; only filteredData is replaced
     * after a filter pass.
     */
    private List<? extends ResponseModel> originalData = null;
    private List<? extends ResponseModel> filteredData = null;

    public ResponseBaseAdapter(Context context, int resource, int textViewResourceId, List<? extends ResponseModel> objects) {
        super(context, resource, textViewResourceId, objects);
        myFilter = new MyFilter();
        filteredData = objects;
        originalData = objects;
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    /**
     * Count and items come from filteredData, so list views show only the last filter result.
     */
    @Override
    public int getCount() {
        return filteredData.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredData.get(position);
    }

    private class MyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The query is lower-cased and split on runs of whitespace, e.g. "green  tea" becomes
            // ["green", "tea"].
            String filterString = constraint.toString().toLowerCase();

            String[] filterWords = null;
            if (filterString != null) filterWords = filterString.split("\\s+");

            FilterResults filterResults = new FilterResults();


            if (filterWords != null) {
                // Each pass starts again from the full original list, so a new query never narrows
                // a previous result.
                List<? extends ResponseModel> refArray = originalData;

                final int count = refArray.size();
                final List<ResponseModel> newValues = new ArrayList(count);

                for (int i = 0; i < count; i++) {
                    ResponseModel ikSfObject = refArray.get(i);
                    String objectItemName = ikSfObject.toString();

                    // an item matches only when it contains every word of the query
                    int wordsMatched = 0;
                    for (int j = 0; j < filterWords.length; j++) {
                        if (objectItemName.toLowerCase().contains(filterWords[j].toLowerCase())) {
                            wordsMatched++;
                        }
                    }

                    // Example: words ["green","tea"] keep "Green Tea Latte" (2 of 2) and drop
                    // "Black Tea" (1 of 2). An empty query splits to [""], which every name
                    // contains, so all items are kept.
                    if (wordsMatched != 0 && wordsMatched == filterWords.length) {
                        newValues.add(refArray.get(i));
                    }
                }
                filterResults.values = newValues;
                filterResults.count = newValues.size();
            }


            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults result) {
            // Replaces the visible list with the pass result; getItem positions refer to this list
            // from now on.
            filteredData = (List<? extends ResponseModel>) result.values;
            notifyDataSetChanged();
            return;
        }
    }

}
