/*
 * JSON-mapped description of one venue type, looked up through Venue.getType; all three fields are
 * null when absent.
 */
package com.lanbelor.fayreandsquare.model;

import com.google.api.client.util.Key;

public class VenueType {
    @Key
    protected String title, info, link;

    public String getTitle() {
        return this.title;
    }

    public String getInfo() {
        return this.info;
    }

    public String getLink() {
        return this.link;
    }
}
