/*
 * The signed-in user. Login, CRM id and favourite venue are bound to JSON keys, with login read
 * from the email field, and they match the columns UsersDataSource stores. The two request objects
 * have no annotation, so they are neither parsed nor stored. A non-null CRM request marks an
 * account that is still to be created.
 */
package com.lanbelor.fayreandsquare.model;

import com.google.api.client.util.Key;
import com.lanbelor.fayreandsquare.model.api.request.CrmAccountRequest;
import com.lanbelor.fayreandsquare.model.api.request.LoyaltyAccountRequest;

import java.util.Map;

public class User {
    @Key("email")
    protected String login;
    @Key("crm_id")
    protected String crmId;
    @Key("favourite_venue_id")
    protected String favouriteVenueId;

    protected CrmAccountRequest crmAccountRequest;
    protected LoyaltyAccountRequest loyaltyAccountRequest;

    public String getLogin() {
        return this.login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getCrmId() {
        return this.crmId;
    }

    public void setCrmId(String crmId) {
        this.crmId = crmId;
    }

    public String getFavouriteVenueId() {
        return this.favouriteVenueId;
    }

    public void setFavouriteVenueId(String favouriteVenueId) {
        this.favouriteVenueId = favouriteVenueId;
    }

    /**
     * Looks the id up in the shared venues map; returns null when no favourite is set or that
     * venue isn't loaded.
     */
    public Venue getFavouriteVenue(Map<String, Venue> venuesContainer) {
        return venuesContainer.get(this.favouriteVenueId);
    }

    public CrmAccountRequest getCrmAccountRequest() {
        return this.crmAccountRequest;
    }

    public void setCrmAccountRequest(CrmAccountRequest crmAccountRequest) {
        this.crmAccountRequest = crmAccountRequest;
    }

    public LoyaltyAccountRequest getLoyaltyAccountRequest() {
        return this.loyaltyAccountRequest;
    }
}
