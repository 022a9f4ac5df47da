/*
 * Shows the user's task list and lets each row's button act on its task. loadData builds the
 * adapter over the tasks list and then requests the list. TaskListCallback refills that same list
 * in place and posts the shared taskData object on EventBus, and onTaskChange turns that post into
 * a redraw on the main thread. A button tap routes on the task's status and id: status "0" opens a
 * screen, shares, or returns to the live view, while status "1" claims the reward through
 * TaskReceiveCallback, which reloads the list. EventBus registration lasts from onCreate to
 * onDestroy.
 */
package com.bratetix.commonapp.module.personalfunc.mytask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.task.Task;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.RequestParam;
import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTaskActivity extends BaseTitleActivity {

    private ImageView backView;
    private MyRecyclerView taskList;
    private TaskAdapter adapter;
    /**
     * Package-visible so TaskListCallback can clear and refill it. The adapter holds this same
     * object, so after initTaskList it must be changed in place and never replaced, or the adapter
     * would keep showing the old list.
     */
    ArrayList<Task> tasks;
    /**
     * Caches one listener per task id. It is created lazily in getClickListener and emptied in
     * onDestroy.
     */
    private HashMap<String, TaskClickListener> clickListeners;

    /**
     * Posted as the EventBus signal that tasks changed. It carries no data; only its type selects
     * onTaskChange.
     */
    TaskData taskData = new TaskData();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        backView = findViewById(R.id.iv_back);
        taskList = findViewById(R.id.rv_tasks);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mytask);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means any event posted during the base class's
        // creation steps already reaches this activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        clearClickListeners();
        super.onDestroy();
    }

    private void clearClickListeners() {
        if (clickListeners != null) {
            clickListeners.clear();
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The adapter must exist before the request goes out, because the callback writes into
        // tasks and the redraw event calls adapter.notifyDataSetChanged.
        initTaskList();
        loadTasks();
    }

    private void initTaskList() {
        tasks = new ArrayList<>();
        adapter = new TaskAdapter(this, tasks);
        taskList.setLayoutManager(new LinearLayoutManager(this));
        taskList.setAdapter(adapter);
    }

    /**
     * Package-visible and final so TaskReceiveCallback can reload after a claim. No parameters are
     * sent. TaskListCallback dismisses the progress shown here on failure and on every success
     * path.
     */
    final void loadTasks() {
        showProgress();
        RequestParam params = null;
        HttpHelper.getInstance(getApplication()).request(ApiUrl.apiHost + "v4/task/list?", params, new TaskListCallback(this));
    }

    private class TaskAdapter extends BaseDataAdapter<TaskViewHolder, Task> {

        public TaskAdapter(Context context, ArrayList<Task> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_tasklist, parent, false);
        }

        @Override
        protected TaskViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new TaskViewHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(TaskViewHolder holder, int position) {
            Task item = getItem(position);
            holder.taskName.setText(item.name);
            holder.statusButton.setText(item.btntxt);
            String status = item.status;
            // Maps the status text to a code: "0", "1" and "2" give 0, 1 and 2, and any other text
            // leaves -1.
            int st = -1;
            switch (status) {
                case "0":
                    st = 0;
                    break;
                case "1":
                    st = 1;
                    break;
                case "2":
                    st = 2;
                    break;
            }
            // Statuses 0 and 1 enable the button and 2 disables it. For -1 the enabled state is
            // left as the recycled view last had it.
            switch (st) {
                case 0:
                    holder.statusButton.setEnabled(true);
                    break;
                case 1:
                    holder.statusButton.setEnabled(true);
                    break;
                case 2:
                    holder.statusButton.setEnabled(false);
                    break;
            }
            // The listener comes from the id-keyed cache, so a later bind of the same id gets the
            // listener and the Task it was first built with.
            holder.statusButton.setOnClickListener(getClickListener(item.id, item));
        }
    }

    private class TaskViewHolder extends RecyclerView.ViewHolder {
        public TextView taskName;
        public TextView statusButton;

        public TaskViewHolder(View itemView) {
            super(itemView);
            taskName = itemView.findViewById(R.id.tv_task);
            statusButton = itemView.findViewById(R.id.tv_status);
        }
    }

    /**
     * Builds the map lazily. On a miss it creates a listener for item and stores it under key; on
     * a hit item is ignored.
     */
    private TaskClickListener getClickListener(String key, Task item) {
        if (clickListeners == null) {
            clickListeners = new HashMap<>();
        }
        TaskClickListener clickListener = clickListeners.get(key);
        if (clickListener == null) {
            clickListener = new TaskClickListener(item);
            clickListeners.put(key, clickListener);
        }
        return clickListener;
    }

    private class TaskClickListener implements View.OnClickListener {
        private Task task;

        public TaskClickListener(Task task) {
            super();
            this.task = task;
        }

        @Override
        public void onClick(View v) {
            String status = task.status;
            int st = -1;
            switch (status) {
                case "0":
                    st = 0;
                    break;
                case "1":
                    st = 1;
                    break;
                case "2":
                    st = 2;
                    break;
            }
            // Only statuses 0 and 1 act; 2 and unknown statuses do nothing. For status 0 the id
            // picks the action: 101 opens the edit-info route, 102 returns to the live view, 103
            // and 104 both share with their own id, and any other id does nothing.
            switch (st) {
                case 0:
                    if (task.id.equals("101")) {//完善资料
                        ActivityRouter.getRoute("EDITINFOACTIVITY").startActivity(MyTaskActivity.this, null);
                    } else if (task.id.equals("102")) {
                        returnToLive();
                    } else if (task.id.equals("103")) {
                        share(task.id);
                    } else if (task.id.equals("104")) {
                        share(task.id);
                    }
                    break;
                case 1:
                    receiveReward(task.id);
                    break;
            }
        }
    }

    /**
     * Sends the task id as "id". On a "200" code, TaskReceiveCallback shows the server message and
     * calls loadTasks.
     */
    private void receiveReward(String key) {
        showProgress();
        RequestParam params = new HttpHelper.RequestParams();
        params.add("id", key);
        HttpHelper.getInstance(getApplication()).request(ApiUrl.apiHost + "v4/task/ling?", params, new TaskReceiveCallback(this));
    }

    /**
     * Fires for every TaskData posted on the default bus, not only this activity's taskData. When
     * TaskListCallback posts, the list already holds the new rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskChange(TaskData data) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Gives the share screen the task id, the cached user's number and nickname, and a
     * registration link carrying the user id and attr1=task.
     */
    private void share(String taskId) {
        UserCache userCache = UserCache.getInstance().getCache();
        Intent intent = new Intent();
        intent.putExtra("TASKID", taskId);
        intent.putExtra("MODE", 7);
        intent.putExtra("ROOMNUMBER", userCache.usernumber);
        intent.putExtra("NICKNAME", userCache.nickname);
        intent.putExtra("URL", ApiUrl.webHost + "/iumobile/h5/reg.php?u=" + userCache.userid + "&attr1=task");
        ActivityRouter.getRoute("SHARECHOOSEACTIVITY").startActivity(this, intent);
    }

    /**
     * Posts TaskToLiveEvent with TASK_TO_PERSONAL before finishing, so subscribers registered
     * elsewhere can react as this screen closes.
     */
    private void returnToLive() {
        EventBus.getDefault().post(new TaskToLiveEvent(TaskToLiveEvent.TASK_TO_PERSONAL));
        finish();
    }
}
