/*
 * Base activity that creates a SharedController bound to itself in onCreate and registers as a
 * Volley success and error listener whose two callbacks do nothing unless a subclass overrides
 * them.
 */
package zennodex.calculus.com.zennodex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import zennodex.calculus.com.zennodex.controller.SharedController;

public class BaseActivity extends AppCompatActivity implements Response.Listener, Response.ErrorListener {

    public SharedController sharedController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate before using sharedController, because the field is
        // null until this line runs.
        sharedController = new SharedController(this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(Object response) {

    }
}
