/*
 * Fetches every venue in one call with no parameters, parsed as a Venue array for
 * VenuesUpdateTask.
 */
package com.lanbelor.fayreandsquare.model.api.caller;

import com.lanbelor.fayreandsquare.base.model.api.BaseCaller;
import com.lanbelor.fayreandsquare.model.Venue;

public class VenuesCaller extends BaseCaller<Venue[]> {
    public VenuesCaller() {
        super(Venue[].class);
    }

    @Override
    protected void setApiUrl() {
        this.apiUrlParts = new String[]{"venues"};
    }
}
