/*
 * hasCRMAccount treats a non-null CRM id as an existing account. updateUser writes the user to the
 * database, records its login in preferences and sets it in Settings, which are the three places
 * SpiritApplication reads at start-up. The preference write is applied asynchronously.
 */
package com.lanbelor.fayreandsquare.model.helper;

import android.content.SharedPreferences;

import com.lanbelor.fayreandsquare.model.User;
import com.lanbelor.fayreandsquare.model.source.UsersDataSource;
import com.lanbelor.fayreandsquare.util.Settings;

public class UserHelper {
    static public boolean hasCRMAccount(User user) {
        return user.getCrmId() != null;
    }

    static public void updateUser(SharedPreferences sharedPreferences, UsersDataSource usersDataSource, User user, Settings settings) {
        usersDataSource.saveUser(user);
        sharedPreferences.edit().putString("user_login", user.getLogin()).apply();
        settings.setUser(user);
    }
}
