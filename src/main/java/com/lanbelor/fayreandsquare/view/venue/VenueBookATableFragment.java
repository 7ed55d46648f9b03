/*
 * Booking screen for a venue. It reuses the web view fragment by taking the arguments built for
 * the venue's booking URL and attaching them to an instance of this subclass.
 */
package com.lanbelor.fayreandsquare.view.venue;

import com.lanbelor.fayreandsquare.base.activity.BaseActivity;
import com.lanbelor.fayreandsquare.model.Venue;

public class VenueBookATableFragment extends VenueTypeWebViewFragment {
    static public VenueBookATableFragment newInstance(Venue venue, BaseActivity activity) {
        VenueBookATableFragment fragment = new VenueBookATableFragment();
        fragment.setArguments(VenueTypeWebViewFragment.newInstance(venue.getBookingUrl()).getArguments());
        return fragment;
    }
}
