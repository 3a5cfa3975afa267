package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Google Play services' InstanceID (push registration tokens; not served here): the
 * token of this install is a random UUID, made on the first call and kept in the app's private
 * preferences, so every later call returns the same token.
 */
public class InstanceID {
    private static final String TOKEN = "token";
    private final SharedPreferences preferences;

    private InstanceID(Context context) {
        preferences = context.getSharedPreferences("InstanceID", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public String getToken() {
        synchronized (InstanceID.class) {
            String token = preferences.getString(TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                preferences.edit().putString(TOKEN, token).commit();
            }
            return token;
        }
    }
}
