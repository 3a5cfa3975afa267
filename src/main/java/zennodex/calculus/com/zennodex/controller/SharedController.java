/*
 * Wraps one private SharedPreferences file as string storage, keyed by the SharedKeys constants or
 * by raw strings. Values are stored as their toString text and read back either as strings or
 * parsed with Gson into a given class. This lets callers save JSON text and read it again as
 * models. Each instance holds its own Editor.
 */
package zennodex.calculus.com.zennodex.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SharedController {


    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String PREF_NAME = "DigyMyRemotePref";
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private Context con;
    private int PRIVATE_MODE = Context.MODE_PRIVATE;
    /**
     * Each constant's stored key equals its name, except DETAIL_FOODS, which is stored under
     * DETAIL_FOOD_LIST.
     */
    public enum SharedKeys {
        LAST_DESIGN("LAST_DESIGN"),
        TABLET("TABLET"),
        FOOD_LIST("FOOD_LIST"),
        LAST_FOOD("LAST_FOOD"),
        CHECK_FOOD("CHECK_FOOD"),
        LOGIN("LOGIN"),
        SELECTED_RESTAURANT("SELECTED_RESTAURANT"),
        RESTAURANT_FOODS("RESTAURANT_FOODS"),
        SELECTED_DESIGN("SELECTED_DESIGN"),
        ADMIN_SELECTED_DESIGN("ADMIN_SELECTED_DESIGN"),
        DETAIL_FOODS("DETAIL_FOOD_LIST");

        private String key = "";

        private SharedKeys(String key) {
            this.key = key;
        }

        public String getKey() {
            return this.key;
        }
    }


    /**
     * A null context fails here rather than on the first read or write.
     */
    public SharedController(Context con) {
        if (con != null) {
            this.con = con;
            this.pref = con.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
            this.editor = this.pref.edit();
        } else {
            throw new NullPointerException("Context varaible cant be Null");
        }

    }

    /**
     * commit writes synchronously, and a null value throws instead of being stored.
     */
    public synchronized void save(SharedKeys key, Object value) {
        if (value != null) {
            editor.putString(key.key, value.toString());
            editor.commit();
        } else {
            throw new NullPointerException("Value is null!");
        }
    }

    public synchronized void save(String key, Object value) {
        if (value != null) {
            editor.putString(key, value.toString());
            editor.commit();
        } else {
            throw new NullPointerException("Value is null!");
        }
    }

    /**
     * A null key is ignored rather than thrown.
     */
    public synchronized void clear(String key) {
        if (key != null) {
            editor.remove(key);
            editor.commit();
        }
    }


    public synchronized void clear(SharedKeys key) {
        if (key != null) {
            editor.remove(key.getKey());
            editor.commit();
        }
    }

    public Object get(SharedKeys key, Class obj) {
        return new Gson().fromJson(get(key), obj);
    }

    public Object get(String key, Class obj) {
        return new Gson().fromJson(pref.getString(key, ""), obj);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public String get(SharedKeys key) {
        return pref.getString(key.key, null);
    }

    /**
     * apply queues the disk write and returns without waiting, unlike the commit used by clear.
     */
    public void delete(SharedKeys key) {
        editor.remove(key.key);
        editor.apply();
    }
}
