/*
 * Sends the first CrmAccountRequest argument to CrmAccountCreateCaller and returns the created
 * account as a User. Called with no arguments, it fails and, through BaseTask, delivers null to
 * the callback.
 */
package com.lanbelor.fayreandsquare.model.api.task;

import com.lanbelor.fayreandsquare.base.activity.BaseActivity;
import com.lanbelor.fayreandsquare.model.User;
import com.lanbelor.fayreandsquare.model.api.caller.CrmAccountCreateCaller;
import com.lanbelor.fayreandsquare.model.api.request.CrmAccountRequest;

public class CrmAccountCreateTask extends BaseTask<CrmAccountRequest, User> {
    public CrmAccountCreateTask(TaskCallback taskCallback, BaseActivity baseActivity) {
        super(taskCallback, baseActivity);
    }

    @Override
    protected User loadContent(CrmAccountRequest... requests) throws Exception {
        return new CrmAccountCreateCaller(requests[0]).loadDataFromNetwork();
    }
}
