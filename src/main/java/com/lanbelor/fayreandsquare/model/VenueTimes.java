/*
 * Opening or serving hours for each weekday, bound from JSON. getVenueLinkedWeekList pairs each
 * day's string-resource id with its text in a LinkedHashMap, so iteration runs Monday to Sunday.
 * Days missing from the response map to null.
 */
package com.lanbelor.fayreandsquare.model;

import com.google.api.client.util.Key;
import com.lanbelor.fayreandsquare.R;

import java.util.LinkedHashMap;

public class VenueTimes {
    @Key
    protected String monday, tuesday, wednesday, thursday, friday, saturday, sunday;

    public LinkedHashMap<Integer, String> getVenueLinkedWeekList() {
        LinkedHashMap<Integer, String> week = new LinkedHashMap<>();
        week.put(R.string.monday, this.monday);
        week.put(R.string.tuesday, this.tuesday);
        week.put(R.string.wednesday, this.wednesday);
        week.put(R.string.thursday, this.thursday);
        week.put(R.string.friday, this.friday);
        week.put(R.string.saturday, this.saturday);
        week.put(R.string.sunday, this.sunday);
        return week;
    }
}
