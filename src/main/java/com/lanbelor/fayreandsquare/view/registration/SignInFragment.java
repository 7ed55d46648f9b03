/*
 * Sign-in screen. SignInFragmentView wires the form, and CrmAccountCheckTask reports back by
 * re-enabling buttonsActive and then either showing an error through validator or calling signed.
 * signed stores the user. It then either finishes the activity with RESULT_OK or, when opened for
 * a venue, shows that venue's details in place.
 */
package com.lanbelor.fayreandsquare.view.registration;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.fayreandsquare.R;
import com.lanbelor.fayreandsquare.base.activity.BaseContentActivity;
import com.lanbelor.fayreandsquare.base.view.BaseContentFragment;
import com.lanbelor.fayreandsquare.model.User;
import com.lanbelor.fayreandsquare.model.helper.UserHelper;
import com.lanbelor.fayreandsquare.model.source.UsersDataSource;
import com.lanbelor.fayreandsquare.view.venue.VenueDetailsFragment;

public class SignInFragment extends BaseContentFragment {
    /**
     * Public so that CrmAccountCheckTask can reset it after a lookup.
     */
    public boolean buttonsActive = true;
    public SignInValidator validator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before the view, so the form and the check task always have one.
        this.validator = new SignInValidator(this.getContext());
        return SignInFragmentView.setupView(inflater.inflate(R.layout.sign_in, container, false), (BaseContentActivity) this.getBaseActivity(), this);
    }

    public void signed(User user) {
        BaseContentActivity activity = (BaseContentActivity) this.getBaseActivity();
        UserHelper.updateUser(activity.getSharedPreferences(), UsersDataSource.getInstance(activity.getSpiritApplication()), user, activity.getSettings());

        // No venue pub id means sign-in was opened on its own, so the result goes back to the
        // caller.
        if (activity.getIntent().getStringExtra("venue_details_pub_id") == null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // Copies the intent extras so the original intent stays unchanged while
            // venue_details_type is added.
            Bundle args = new Bundle(activity.getIntent().getExtras());
            args.putInt("venue_details_type", 1);
            activity.showFragment(VenueDetailsFragment.newInstance(args));
        }
    }
}
