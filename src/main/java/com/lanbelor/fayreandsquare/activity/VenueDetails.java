/*
 * Hosts the venue details screen. Once BaseContentActivity has venues loaded, it passes the
 * launching intent's extras straight to VenueDetailsFragment.
 */
package com.lanbelor.fayreandsquare.activity;

import android.support.v4.app.Fragment;

import com.lanbelor.fayreandsquare.base.activity.BaseContentActivity;
import com.lanbelor.fayreandsquare.view.venue.VenueDetailsFragment;

public class VenueDetails extends BaseContentActivity {
    @Override
    protected Fragment getContentFragment() {
        return VenueDetailsFragment.newInstance(this.getIntent().getExtras());
    }
}
