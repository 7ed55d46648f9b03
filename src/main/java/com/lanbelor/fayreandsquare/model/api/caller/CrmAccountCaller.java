/*
 * Looks up a CRM account by email and parses it into a User. The params map key matches the
 * {email} placeholder in the query part, and the path parts are the same as the create caller's.
 */
package com.lanbelor.fayreandsquare.model.api.caller;

import com.lanbelor.fayreandsquare.base.model.api.BaseCaller;
import com.lanbelor.fayreandsquare.model.User;

import java.util.Collections;

public class CrmAccountCaller extends BaseCaller<User> {
    public CrmAccountCaller(String email) {
        super(User.class);
        this.setParams(Collections.singletonMap("{email}", email));
    }

    @Override
    protected void setApiUrl() {
        this.apiUrlParts = new String[]{"crm", "accounts"};
        this.apiUrlGetParts = new String[]{"email={email}"};
    }
}
