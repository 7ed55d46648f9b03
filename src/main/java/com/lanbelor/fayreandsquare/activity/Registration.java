/*
 * Hosts the sign-in screen. BaseContentActivity makes sure venues are loaded, then shows a new
 * SignInFragment as the content.
 */
package com.lanbelor.fayreandsquare.activity;

import android.support.v4.app.Fragment;

import com.lanbelor.fayreandsquare.base.activity.BaseContentActivity;
import com.lanbelor.fayreandsquare.view.registration.SignInFragment;

public class Registration extends BaseContentActivity {
    @Override
    protected Fragment getContentFragment() {
        return new SignInFragment();
    }
}
