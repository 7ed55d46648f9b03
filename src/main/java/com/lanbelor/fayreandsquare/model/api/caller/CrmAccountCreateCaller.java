/*
 * Creates a CRM account. The request object becomes the call's content rather than a URL
 * parameter, on the same crm/accounts path used for lookup, and the response is parsed as a User.
 */
package com.lanbelor.fayreandsquare.model.api.caller;

import com.lanbelor.fayreandsquare.base.model.api.BaseCaller;
import com.lanbelor.fayreandsquare.model.User;
import com.lanbelor.fayreandsquare.model.api.request.CrmAccountRequest;

public class CrmAccountCreateCaller extends BaseCaller<User> {
    public CrmAccountCreateCaller(CrmAccountRequest crmAccountRequest) {
        super(User.class);
        this.content = crmAccountRequest;
    }

    @Override
    protected void setApiUrl() {
        this.apiUrlParts = new String[]{"crm", "accounts"};
    }
}
