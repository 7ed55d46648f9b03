/*
 * Fetches a single venue by pub id and parses it as a Venue. The {pub_id} params key fills the
 * matching placeholder in the venues path.
 */
package com.lanbelor.fayreandsquare.model.api.caller;

import com.lanbelor.fayreandsquare.base.model.api.BaseCaller;
import com.lanbelor.fayreandsquare.model.Venue;

import java.util.Collections;

public class VenueCaller extends BaseCaller<Venue> {
    public VenueCaller(String pubId) {
        super(Venue.class);
        this.setParams(Collections.singletonMap("{pub_id}", pubId));
    }

    @Override
    protected void setApiUrl() {
        this.apiUrlParts = new String[]{"venues", "{pub_id}"};
    }
}
