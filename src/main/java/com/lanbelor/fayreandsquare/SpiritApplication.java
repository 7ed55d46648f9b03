/*
 * Holds the process-wide state that every screen shares. This is a Settings bag, whose user is
 * restored from the local users database at start-up, and a map of venues keyed by pub id. The
 * venue loading tasks fill that map and fragments read it. Activities reach both through
 * BaseActivity.getSpiritApplication().
 */
package com.lanbelor.fayreandsquare;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lanbelor.fayreandsquare.model.Venue;
import com.lanbelor.fayreandsquare.model.source.UsersDataSource;
import com.lanbelor.fayreandsquare.util.Settings;

import java.util.HashMap;

public class SpiritApplication extends Application {
    protected Settings settings = new Settings();
    protected HashMap<String, Venue> venuesContainer = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Restores the last login saved by UserHelper.updateUser. If none was saved or no row
        // matches, getUser returns null and the user starts unset.
        String userLogin = PreferenceManager.getDefaultSharedPreferences(this).getString("user_login", "");
        this.settings.setUser(UsersDataSource.getInstance(this).getUser(userLogin));
    }

    public Settings getSettings() {
        return this.settings;
    }

    public HashMap<String, Venue> getVenuesContainer() {
        return this.venuesContainer;
    }

    /**
     * Stand-in for the analytics service: the screen goes to the log.
     */
    static public void trackScreen(String screen, Activity activity) {
        Log.i("trackScreen", screen);
    }
}
