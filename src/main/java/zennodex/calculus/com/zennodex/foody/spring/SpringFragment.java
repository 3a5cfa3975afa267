/*
 * A fragment that only inflates the fragment_spring layout and does not attach it to the
 * container; it holds no state and binds no data.
 */
package zennodex.calculus.com.zennodex.foody.spring;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zennodex.calculus.com.zennodex.R;

public class SpringFragment extends Fragment {

    /**
     * The empty public constructor lets the framework recreate the fragment.
     */
    public SpringFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_spring, container, false);
    }

}
