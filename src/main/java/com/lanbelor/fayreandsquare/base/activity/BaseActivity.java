/*
 * Base for every activity, with shortcuts to the shared application object, its Settings and the
 * default preferences. It also holds the call that creates a CRM account for a user who has none.
 * That flow runs a CrmAccountCreateTask and, on success, persists the user through UserHelper so
 * the database, preferences and settings agree.
 */
package com.lanbelor.fayreandsquare.base.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.lanbelor.fayreandsquare.R;
import com.lanbelor.fayreandsquare.SpiritApplication;
import com.lanbelor.fayreandsquare.model.User;
import com.lanbelor.fayreandsquare.model.Venue;
import com.lanbelor.fayreandsquare.model.api.task.CrmAccountCreateTask;
import com.lanbelor.fayreandsquare.model.api.task.TaskCallback;
import com.lanbelor.fayreandsquare.model.helper.UserHelper;
import com.lanbelor.fayreandsquare.model.source.UsersDataSource;
import com.lanbelor.fayreandsquare.util.Settings;
import com.lanbelor.fayreandsquare.view.custom.ProgressListener;

import java.lang.reflect.Type;

public class BaseActivity extends FragmentActivity {
    public SpiritApplication getSpiritApplication() {
        return (SpiritApplication) this.getApplication();
    }

    public Settings getSettings() {
        return this.getSpiritApplication().getSettings();
    }

    public SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * The user must carry a pending CRM account request, which CrmAccountCheckTask sets when the
     * lookup returns 404; otherwise the first line throws. Call this on the main thread, because
     * it starts an AsyncTask, and the callback also runs there. The listener gets done() on
     * failure and finish() on success.
     */
    public void requestNeolane(final ProgressListener listener, final User user, Venue venue) {
        user.getCrmAccountRequest().setFavouriteVenueId(venue.getPubId());

        new CrmAccountCreateTask(new TaskCallback() {
            @Override
            public <T> void onTaskFinished(Type type, T data) {
                // Null means the task failed, because BaseTask turns any exception into a null
                // result.
                if (data == null) {
                    Toast.makeText(BaseActivity.this, R.string.api_error_general_error, Toast.LENGTH_LONG).show();
                    listener.done();
                } else {
                    user.setCrmId(((User) data).getCrmId());
                    // Clearing the pending request marks the account as created; only crmId is
                    // copied from the response.
                    user.setCrmAccountRequest(null);
                    UserHelper.updateUser(BaseActivity.this.getSharedPreferences(), UsersDataSource.getInstance(BaseActivity.this.getSpiritApplication()), user, BaseActivity.this.getSettings());
                    listener.finish();
                }
            }
        }, this).executeContent(user.getCrmAccountRequest());
    }
}
