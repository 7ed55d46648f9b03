/*
 * Base for screens whose single fragment lives in R.id.content and that need the venue list. If
 * venues are already cached, onCreate shows the subclass's fragment at once. Otherwise it starts
 * VenuesUpdateTask with itself as the callback and shows the fragment when that task reports back.
 */
package com.lanbelor.fayreandsquare.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lanbelor.fayreandsquare.R;
import com.lanbelor.fayreandsquare.model.api.task.TaskCallback;
import com.lanbelor.fayreandsquare.model.api.task.VenuesUpdateTask;

import java.lang.reflect.Type;

abstract public class BaseContentActivity extends BaseActivity implements TaskCallback {
    protected abstract Fragment getContentFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.content);

        if (this.getSpiritApplication().getVenuesContainer().isEmpty())
            (new VenuesUpdateTask(this, this)).executeContent();
        else
            this.showFragment(this.getContentFragment());
    }

    @Override
    public <T> void onTaskFinished(Type type, T data) {
        this.showFragment(this.getContentFragment());
    }

    public void showFragment(Fragment fragment) {
        // replace swaps out any fragment already in the container, for example the sign-in form
        // when SignInFragment moves on to venue details.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    public void showLoader() {
        this.findViewById(R.id.loader).setVisibility(View.VISIBLE);
    }

    public void hideLoader() {
        this.findViewById(R.id.loader).setVisibility(View.GONE);
    }
}
