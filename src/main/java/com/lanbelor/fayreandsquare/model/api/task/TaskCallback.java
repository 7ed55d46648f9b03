/*
 * Receives a task's result on the main thread: type is the task's class, and data is null on
 * failure.
 */
package com.lanbelor.fayreandsquare.model.api.task;

import java.lang.reflect.Type;

public interface TaskCallback {
    <T> void onTaskFinished(Type type, T data);
}
