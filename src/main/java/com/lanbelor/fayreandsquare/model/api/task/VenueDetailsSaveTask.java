/*
 * Reloads one venue by the pub id of its argument and replaces that entry in the shared venues map
 * from the background thread. The replacement is newly parsed, so its menu list starts empty.
 */
package com.lanbelor.fayreandsquare.model.api.task;

import com.lanbelor.fayreandsquare.base.activity.BaseActivity;
import com.lanbelor.fayreandsquare.model.Venue;
import com.lanbelor.fayreandsquare.model.api.caller.VenueCaller;

public class VenueDetailsSaveTask extends BaseTask<Venue, Venue> {
    public VenueDetailsSaveTask(TaskCallback taskCallback, BaseActivity baseActivity) {
        super(taskCallback, baseActivity);
    }

    @Override
    protected Venue loadContent(Venue... venues) throws Exception {
        Venue venue = new VenueCaller(venues[0].getPubId()).loadDataFromNetwork();
        this.baseActivity.getSpiritApplication().getVenuesContainer().put(venue.getPubId(), venue);
        return venue;
    }
}
