/*
 * Base RelativeLayout for screen modules; each subclass builds its own views in init(), which this
 * constructor does not call.
 */
package zennodex.calculus.com.zennodex.foody;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class ModuleContent extends RelativeLayout {

    public ModuleContent(Context context) {
        super(context);
    }

    public abstract void init();

}
