/*
 * Loads all venues and puts each one into the shared map by pub id. Existing entries stay unless
 * overwritten, and when a pub id repeats the later venue wins. BaseContentActivity runs this task
 * when the map is empty.
 */
package com.lanbelor.fayreandsquare.model.api.task;

import com.lanbelor.fayreandsquare.base.activity.BaseActivity;
import com.lanbelor.fayreandsquare.model.Venue;
import com.lanbelor.fayreandsquare.model.api.caller.VenuesCaller;

public class VenuesUpdateTask extends BaseTask<Void, Venue[]> {
    public VenuesUpdateTask(TaskCallback taskCallback, BaseActivity baseActivity) {
        super(taskCallback, baseActivity);
    }

    @Override
    protected Venue[] loadContent(Void... params) throws Exception {
        Venue[] venues = new VenuesCaller().loadDataFromNetwork();
        for (Venue venue : venues)
            this.baseActivity.getSpiritApplication().getVenuesContainer().put(venue.getPubId(), venue);
        return venues;
    }
}
