/*
 * Wires the sign-in submit button. On a click it validates the email field and checks for an
 * internet connection. Then it either signs in a locally stored user who already has a CRM
 * account, or starts a CrmAccountCheckTask for that email.
 */
package com.lanbelor.fayreandsquare.view.registration;

import android.view.View;
import android.widget.EditText;

import com.lanbelor.fayreandsquare.R;
import com.lanbelor.fayreandsquare.base.activity.BaseContentActivity;
import com.lanbelor.fayreandsquare.model.User;
import com.lanbelor.fayreandsquare.model.api.task.CrmAccountCheckTask;
import com.lanbelor.fayreandsquare.model.helper.UserHelper;
import com.lanbelor.fayreandsquare.model.source.UsersDataSource;
import com.lanbelor.fayreandsquare.util.ConnectionDetector;

public class SignInFragmentView {

    static public View setupView(final View fragmentView, final BaseContentActivity baseContentActivity, final SignInFragment signInFragment) {
        fragmentView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while buttonsActive is false, so a second tap cannot start
                // another check.
                if (signInFragment.buttonsActive) {
                    EditText emailView = (EditText) fragmentView.findViewById(R.id.signin_email_field);
                    // The validator must be given the field before isEmailValid is asked.
                    signInFragment.validator.updateEmail(emailView);

                    final String userLogin = emailView.getText().toString();
                    if (signInFragment.validator.isEmailValid()) {
                        if (!ConnectionDetector.isInternetAvailable(baseContentActivity)) {
                            signInFragment.validator.showSingleError(R.string.error_no_internet);
                        } else {
                            // Buttons are disabled before the lookup. They are set active again
                            // only on the local-user path; the task path leaves them disabled
                            // here.
                            signInFragment.buttonsActive = false;
                            baseContentActivity.showLoader();

                            User user = UsersDataSource.getInstance(baseContentActivity.getSpiritApplication()).getUser(userLogin);
                            // Only a stored user who has a CRM account skips the network check.
                            if (user != null && UserHelper.hasCRMAccount(user)) {
                                signInFragment.signed(user);
                                signInFragment.buttonsActive = true;
                            } else {
                                // The email is passed to the task as its only argument, along with
                                // the currently signed-in user from settings.
                                new CrmAccountCheckTask(baseContentActivity, signInFragment, baseContentActivity.getSettings().getUser(), false).executeContent(new String[]{userLogin});
                            }
                        }
                    }
                }
            }
        });

        return fragmentView;
    }
}
