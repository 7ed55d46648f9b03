/*
 * A venue mapped from JSON, as returned by VenuesCaller and VenueCaller, and stored in the
 * application's venues map by pubId. menus has no annotation, so a freshly parsed venue has an
 * empty list until VenueMenusUpdateTask sets it. The class also derives a dialable phone number
 * and the distance in miles from a given point.
 */
package com.lanbelor.fayreandsquare.model;

import android.location.Location;
import android.telephony.PhoneNumberUtils;

import com.google.api.client.util.Key;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Venue {
    @Key("pub_id")
    protected String pubId;
    @Key
    protected String name;
    @Key
    protected String address;
    @Key
    protected String telephone;
    @Key("image_url")
    protected String imageUrl;
    @Key
    protected double latitude;
    @Key
    protected double longitude;
    @Key("opening_times")
    protected VenueTimes openingTimes;
    @Key("serving_times")
    protected VenueTimes servingTimes;
    @Key
    protected ArrayList<String> facilities;
    @Key("wacky_warehouse")
    protected boolean wackyWarehouse;
    /**
     * Keyed by type name; getType returns null for keys missing from the response.
     */
    @Key
    protected Map<String, VenueType> types = new HashMap<>();
    @Key("booking_url")
    protected String bookingUrl;

    protected List<Menu> menus = new ArrayList<>();

    public String getPubId() {
        return this.pubId;
    }

    public String getName() {
        return this.name;
    }

    public String getAddress() {
        return this.address;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public VenueTimes getOpeningTimes() {
        return this.openingTimes;
    }

    public VenueTimes getServingTimes() {
        return this.servingTimes;
    }

    public ArrayList<String> getFacilities() {
        return this.facilities;
    }

    public boolean isWackyWarehouse() {
        return this.wackyWarehouse;
    }

    public VenueType getType(String key) {
        return this.types.get(key);
    }

    public String getBookingUrl() {
        return this.bookingUrl;
    }

    public List<Menu> getMenus() {
        return this.menus;
    }

    public void setMenus(List<Menu> menus) {
        this.menus = menus;
    }

    /**
     * Strips all whitespace first, so "01234 567 890" becomes "01234567890". It returns that only
     * if the platform accepts it as a global number, otherwise null. A null telephone stays null
     * through deleteWhitespace.
     */
    public String getValidPhoneNumber() {
        String phone = StringUtils.deleteWhitespace(this.telephone);
        return PhoneNumberUtils.isGlobalPhoneNumber(phone) ? phone : null;
    }

    /**
     * Location.distanceBetween writes metres into results[0]. Dividing by 1609.344 metres per mile
     * gives miles, so 3218.688 m returns 2.0.
     */
    public double getDistance(double latitude, double longitude) {
        float[] results = new float[1];
        Location.distanceBetween(latitude, longitude, this.latitude, this.longitude, results);
        return results[0] / 1609.344;
    }
}
