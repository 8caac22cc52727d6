/*
 * Keeps one sign-in flag in a private preferences file that every instance shares, so the flag
 * survives app restarts.
 */
package ug.go.agriculture.UGiFTIrriTrack.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether a user is signed in, across restarts of the app.
 */
public class SessionManager {
    private static final String PREF_NAME = "UGiFTIrriTrackLogin";
    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setLogin(boolean isLoggedIn) {
        pref.edit().putBoolean(KEY_IS_LOGGED_IN, isLoggedIn).apply();
    }

    public boolean isLoggedIn() {
        // A flag that was never written reads as false, so a fresh install counts as signed out.
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }
}
