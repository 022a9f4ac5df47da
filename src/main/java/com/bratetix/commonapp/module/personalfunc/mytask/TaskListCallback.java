/*
 * Handles the task-list response for MyTaskActivity by parsing the JSON body with Gson into a
 * TaskResponse. On a "200" code it replaces the contents of the activity's tasks list in place and
 * posts the activity's taskData so the list redraws. Any other code shows the server message as an
 * error, and a network failure shows the net error.
 */
package com.bratetix.commonapp.module.personalfunc.mytask;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.task.Task;
import com.bratetix.commonapp.pojo.task.TaskResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class TaskListCallback extends HttpCallback {
    final MyTaskActivity activity;

    TaskListCallback(final MyTaskActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable error) {
        activity.dismissProgress();
        activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String urlRet) {
        try {
            TaskResponse response = new Gson().fromJson(urlRet, TaskResponse.class);
            String api_code = response.getApi_code();
            if (api_code.equals("200")) {
                ArrayList<Task> result = response.data;
                // Clears before adding, so a null or empty data field leaves an empty list and the
                // redraw event is still posted.
                activity.tasks.clear();
                if (result != null && result.size() != 0) {
                    activity.tasks.addAll(result);
                }
                EventBus.getDefault().post(activity.taskData);
            } else {
                activity.showErrorToast(response.getApi_msg());
            }
        } catch (Exception e) {
            // Any exception while parsing or reading the response ends here, including one from a
            // null code, so the progress is still dismissed below.
            activity.showParseError();
        }
        activity.dismissProgress();
    }

}
