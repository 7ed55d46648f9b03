/*
 * SQLite store for signed-in users, with one row per login. getInstance builds a new helper on
 * every call, and each read or write closes the database when done. SpiritApplication reads rows
 * back at start-up and UserHelper writes them.
 */
package com.lanbelor.fayreandsquare.model.source;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanbelor.fayreandsquare.SpiritApplication;
import com.lanbelor.fayreandsquare.model.User;

public class UsersDataSource extends SQLiteOpenHelper {
    protected UsersDataSource(Context context) {
        super(context, "users.db", null, 1);
    }

    static public UsersDataSource getInstance(SpiritApplication spiritApplication) {
        return new UsersDataSource(spiritApplication);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // login is the primary key, which is what lets saveUser replace an existing row.
        db.execSQL("CREATE TABLE users (login TEXT PRIMARY KEY, crm_id TEXT, favourite_venue_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public User getUser(String login) {
        User user = null;
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT crm_id, favourite_venue_id FROM users WHERE login = ?", new String[]{login});
        // No matching row gives null, which SpiritApplication treats as no signed-in user.
        if (cursor.moveToFirst()) {
            user = new User();
            user.setLogin(login);
            user.setCrmId(cursor.getString(0));
            user.setFavouriteVenueId(cursor.getString(1));
        }
        cursor.close();
        this.close();
        return user;
    }

    public void saveUser(User user) {
        ContentValues values = new ContentValues();
        values.put("login", user.getLogin());
        values.put("crm_id", user.getCrmId());
        values.put("favourite_venue_id", user.getFavouriteVenueId());
        // CONFLICT_REPLACE makes this an upsert: saving the same login again replaces crm_id and
        // favourite_venue_id, even with NULL.
        this.getWritableDatabase().insertWithOnConflict("users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        this.close();
    }
}
