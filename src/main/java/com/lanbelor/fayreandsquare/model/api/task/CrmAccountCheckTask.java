/*
 * Signs a user in by email. It looks up the CRM account and fills a User from it, or, when the
 * service answers 404, prepares the user for account creation. It reports straight back to
 * SignInFragment rather than through a TaskCallback. The caller should show the loader and disable
 * the buttons first, since onPostExecute undoes both.
 */
package com.lanbelor.fayreandsquare.model.api.task;

import com.google.api.client.http.HttpResponseException;
import com.lanbelor.fayreandsquare.R;
import com.lanbelor.fayreandsquare.base.activity.BaseContentActivity;
import com.lanbelor.fayreandsquare.model.User;
import com.lanbelor.fayreandsquare.model.api.caller.CrmAccountCaller;
import com.lanbelor.fayreandsquare.model.api.request.CrmAccountRequest;
import com.lanbelor.fayreandsquare.view.registration.SignInFragment;

public class CrmAccountCheckTask extends BaseTask<String, User> {
    protected SignInFragment signInFragment;
    protected User user;

    public CrmAccountCheckTask(BaseContentActivity baseContentActivity, SignInFragment signInFragment, User user, boolean option) {
        super(null, baseContentActivity);
        this.signInFragment = signInFragment;
        // Reuses the given user so its fields are updated in place; a null user gets a new one.
        this.user = user != null ? user : new User();
    }

    @Override
    protected User loadContent(String... emails) throws Exception {
        try {
            User account = new CrmAccountCaller(emails[0]).loadDataFromNetwork();
            this.user.setLogin(account.getLogin());
            this.user.setCrmId(account.getCrmId());
            this.user.setFavouriteVenueId(account.getFavouriteVenueId());
        } catch (HttpResponseException e) {
            // Only 404 means there is no account. Any other HTTP error, like any other exception,
            // propagates and BaseTask turns it into null.
            if (e.getStatusCode() != 404)
                throw e;
            this.user.setLogin(emails[0]);
            this.user.setCrmId(null);
            // This pending request is what BaseActivity.requestNeolane later sends to create the
            // account.
            this.user.setCrmAccountRequest(new CrmAccountRequest(emails[0]));
        }
        return this.user;
    }

    /**
     * Overrides the base method, so the null callback is never used.
     */
    @Override
    protected void onPostExecute(User user) {
        ((BaseContentActivity) this.baseActivity).hideLoader();
        this.signInFragment.buttonsActive = true;

        if (user == null)
            this.signInFragment.validator.showSingleError(R.string.api_error_general_error);
        else
            this.signInFragment.signed(user);
    }
}
