/*
 * Untyped key-value bag held by the application, with typed accessors for the current user and the
 * last location. get falls back to the default only when the key is absent, so a key set to null
 * returns null.
 */
package com.lanbelor.fayreandsquare.util;

import android.location.Location;

import com.lanbelor.fayreandsquare.model.User;

import java.util.HashMap;

public class Settings {
    protected HashMap<String, Object> values = new HashMap<>();

    public Object get(String key, Object defaultValue) {
        return this.values.containsKey(key) ? this.values.get(key) : defaultValue;
    }

    public void set(String key, Object value) {
        this.values.put(key, value);
    }

    public User getUser() {
        return (User) this.get("user", null);
    }

    public void setUser(User user) {
        this.set("user", user);
    }

    public Location getLocation() {
        return (Location) this.get("location", null);
    }

    public void setLocation(Location location) {
        this.set("location", location);
    }
}
