/*
 * Loads the menus for the given venue, attaches them to it and returns the same array to the
 * callback. The list set on the venue is a fixed-size view backed by that array.
 * MenusDetailsUpdateTask can edit its menus, but nothing can be added to the list.
 */
package com.lanbelor.fayreandsquare.model.api.task;

import com.lanbelor.fayreandsquare.base.activity.BaseActivity;
import com.lanbelor.fayreandsquare.model.Menu;
import com.lanbelor.fayreandsquare.model.Venue;
import com.lanbelor.fayreandsquare.model.api.caller.VenueMenusCaller;

import java.util.Arrays;

public class VenueMenusUpdateTask extends BaseTask<Void, Menu[]> {
    protected Venue venue;

    public VenueMenusUpdateTask(TaskCallback taskCallback, Venue venue, BaseActivity baseActivity) {
        super(taskCallback, baseActivity);
        this.venue = venue;
    }

    @Override
    protected Menu[] loadContent(Void... params) throws Exception {
        Menu[] menus = new VenueMenusCaller(this.venue.getPubId()).loadDataFromNetwork();
        this.venue.setMenus(Arrays.asList(menus));
        return menus;
    }
}
