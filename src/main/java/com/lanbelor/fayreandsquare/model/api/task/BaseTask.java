/*
 * Common base for the network tasks. Subclasses implement loadContent, which runs off the main
 * thread, and any exception it throws becomes a null result. onPostExecute then hands the result
 * to the callback on the main thread, together with the task's own class, so one callback can tell
 * tasks apart.
 */
package com.lanbelor.fayreandsquare.model.api.task;

import android.os.AsyncTask;

import com.lanbelor.fayreandsquare.base.activity.BaseActivity;

abstract public class BaseTask<Params, Result> extends AsyncTask<Params, Void, Result> {
    protected TaskCallback taskCallback;
    protected BaseActivity baseActivity;

    public BaseTask(TaskCallback taskCallback, BaseActivity baseActivity) {
        this.taskCallback = taskCallback;
        this.baseActivity = baseActivity;
    }

    protected abstract Result loadContent(Params... params) throws Exception;

    public void executeContent(Params... params) {
        // The thread pool lets several tasks run at once instead of queuing on AsyncTask's default
        // serial executor.
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    @Override
    protected Result doInBackground(Params... params) {
        try {
            return this.loadContent(params);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        this.taskCallback.onTaskFinished(this.getClass(), result);
    }
}
