/*
 * Parses the daily task reply with Gson and passes its task list to
 * DayTaskFloatView.onTasksLoaded, which moves to the main thread itself. A network failure, a
 * parse error or any api code other than "200" passes null, which empties and hides the view.
 */
package com.bratetix.commonapp.widget.view.task;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.task.DayTaskResponse;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Hands the daily task list to the view; a failure or a refused answer leaves it empty.
 */
class DayTaskCallback extends HttpCallback {
    final DayTaskFloatView view;

    DayTaskCallback(DayTaskFloatView view) {
        this.view = view;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        view.onTasksLoaded(null);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            DayTaskResponse res = new Gson().fromJson(result, DayTaskResponse.class);
            // Gson gives null for an empty body; the NullPointerException then lands in the catch
            // below, which also passes null.
            view.onTasksLoaded("200".equals(res.getApi_code()) ? res.task_list : null);
        } catch (Exception e) {
            view.onTasksLoaded(null);
        }
    }
}
