/*
 * Body sent to create a CRM account: the email given at construction plus a favourite venue id
 * that BaseActivity sets just before sending.
 */
package com.lanbelor.fayreandsquare.model.api.request;

import com.google.api.client.util.Key;

public class CrmAccountRequest {
    @Key
    protected String email;
    @Key("favourite_venue_id")
    protected String favouriteVenueId;

    public CrmAccountRequest(String email) {
        this.email = email;
    }

    public void setFavouriteVenueId(String favouriteVenueId) {
        this.favouriteVenueId = favouriteVenueId;
    }
}
