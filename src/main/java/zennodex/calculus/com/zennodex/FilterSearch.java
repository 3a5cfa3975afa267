/*
 * Filter subclass that holds an ArrayAdapter but changes nothing: performFiltering returns null
 * and publishResults has an empty body, so filtering through it leaves the adapter's contents as
 * they were.
 */
package zennodex.calculus.com.zennodex;

import android.widget.ArrayAdapter;
import android.widget.Filter;

public class FilterSearch extends Filter {

    private ArrayAdapter arrayAdapter;

    public FilterSearch(ArrayAdapter arrayAdapter){
        this.arrayAdapter = arrayAdapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        return null;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

    }
}
