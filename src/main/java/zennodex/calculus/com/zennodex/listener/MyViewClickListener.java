/*
 * Click callback with two onClick overloads: a view plus a payload, or a class plus varargs
 * arguments.
 */
package zennodex.calculus.com.zennodex.listener;

import android.view.View;

public interface MyViewClickListener {
    void onClick(View v, Object object);
    void onClick(Class clazz, Object... args);
}
