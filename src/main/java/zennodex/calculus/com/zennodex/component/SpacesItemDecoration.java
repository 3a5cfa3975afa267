package zennodex.calculus.com.zennodex.component;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item offsets built either from one uniform space or from four separate values.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int leftSpace, bottomSpace, rightSpace, topSpace;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    /**
     * Arguments are ordered bottom, left, right, top, which differs from the Rect field order.
     */
    public SpacesItemDecoration(int bottomSpace, int leftSpace, int rightSpace, int topSpace) {
        this.bottomSpace = bottomSpace;
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.topSpace = topSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {


        // A space of 0 selects the four-value form, so new SpacesItemDecoration(0) gives all sides
        // 0.
        if (space != 0) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = space;
            }
        } else {
            outRect.left = leftSpace;
            outRect.right = rightSpace;
            outRect.bottom = bottomSpace;

            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = topSpace;
            }

        }
    }
}
