/*
 * Base fragment with typed access to the hosting BaseActivity. Subclasses override two hooks, a
 * screen title and a back-confirmation message, which are both null by default.
 */
package com.lanbelor.fayreandsquare.base.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lanbelor.fayreandsquare.base.activity.BaseActivity;

public class BaseContentFragment extends Fragment {
    public BaseActivity getBaseActivity() {
        return (BaseActivity) this.getActivity();
    }

    public String getTitle() {
        return null;
    }

    public String getBackConfirm() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null title leaves the activity's current title unchanged.
        if (this.getTitle() != null)
            this.getActivity().setTitle(this.getTitle());
    }
}
