/*
 * Tracks whether the sign-in email looks valid and shows errors. updateEmail checks the field
 * against the platform email pattern, stores the outcome, and sets or clears the field's error;
 * until it runs, isEmailValid is false. showSingleError shows a long toast for other failures.
 */
package com.lanbelor.fayreandsquare.view.registration;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import com.lanbelor.fayreandsquare.R;

public class SignInValidator {
    protected Context context;
    protected boolean emailValid = false;

    public SignInValidator(Context context) {
        this.context = context;
    }

    public void updateEmail(EditText emailView) {
        this.emailValid = Patterns.EMAIL_ADDRESS.matcher(emailView.getText()).matches();
        emailView.setError(this.emailValid ? null : this.context.getString(R.string.error_invalid_email));
    }

    public boolean isEmailValid() {
        return this.emailValid;
    }

    public void showSingleError(int messageId) {
        Toast.makeText(this.context, messageId, Toast.LENGTH_LONG).show();
    }
}
