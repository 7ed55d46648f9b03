/*
 * Callback for a long operation: BaseActivity calls done() when the CRM request fails and finish()
 * when it succeeds.
 */
package com.lanbelor.fayreandsquare.view.custom;

abstract public class ProgressListener {
    protected boolean inProgress = false;

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    abstract public void done();

    abstract public void finish();
}
