/*
 * Keeps the tasks in one list and draws them as white 11sp text lines. loadTask (or bindRoom)
 * stores the room and anchor and calls refresh, which sends the request with a DayTaskCallback.
 * The callback calls onTasksLoaded, which replaces the list on the main thread and redraws it.
 * Gift events only change the counts already held and never add a task. init (or attach) must run
 * before refresh sends anything, and release stops both new requests and late replies.
 */
package com.bratetix.commonapp.widget.view.task;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.task.DayTaskItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.live.entity.SGGInfo;

import java.util.ArrayList;

/**
 * 直播间日常任务
 * The user's daily tasks in the room (v4/task/daily), one line each, "name num/max". Hidden while
 * there are none or they could not be loaded. A gift sent in the room counts at once toward the
 * gift tasks of that gift; refresh() reloads the counts from the server.
 */
public class DayTaskFloatView extends LinearLayout {
    private Activity activity;
    private String roomNumber;
    private String anchorId;
    /**
     * Set by release and checked by refresh and by each posted reply; init clears it again.
     */
    private boolean released;
    /**
     * Replaced whole by each reply, while countGift edits its items in place.
     */
    private final ArrayList<DayTaskItem> tasks = new ArrayList<>();

    public DayTaskFloatView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public DayTaskFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void init(Activity activity) {
        this.activity = activity;
        // Clearing the flag lets a view reused after release load again.
        released = false;
    }

    public void attach(Activity activity) {
        init(activity);
    }

    /**
     * Loads the tasks for the room roomNumber of the anchor anchorId.
     */
    public void loadTask(String roomNumber, String anchorId) {
        this.roomNumber = roomNumber;
        this.anchorId = anchorId;
        refresh();
    }

    public void bindRoom(String roomNumber, String anchorId) {
        loadTask(roomNumber, anchorId);
    }

    public void refresh() {
        // With no activity, either init has not run yet or release has, so no request goes out.
        if (activity == null || released) {
            return;
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("roomnumber", roomNumber);
        params.put("anchorid", anchorId);
        HttpHelper.getInstance(activity.getApplication()).request(ApiUrl.apiHost + "v4/" + ApiUrl.taskDailyPath,
                params, new DayTaskCallback(this));
    }

    public void release() {
        released = true;
        activity = null;
    }

    public void onGiftSent(SGGInfo info) {
        countGift(info);
    }

    public void onGiftReceived(SGGInfo info) {
        countGift(info);
    }

    private void countGift(SGGInfo info) {
        if (info == null || info.getGiftid() == null) {
            return;
        }
        // A missing or unreadable gift count counts as one gift.
        long count = 1;
        try {
            count = Long.parseLong(info.getGiftcount());
        } catch (Exception e) {
        }
        boolean changed = false;
        for (DayTaskItem item : tasks) {
            if (DayTaskItem.TYPE_GIFT.equals(item.type) && info.getGiftid().equals(item.giftid)) {
                // Example: num "3", max "5" and 4 gifts gives 7, which is capped to 5; when max is
                // 0 or unreadable there is no cap.
                long num = parse(item.num) + count;
                long max = parse(item.max);
                item.num = String.valueOf(max > 0 ? Math.min(num, max) : num);
                changed = true;
            }
        }
        if (changed) {
            showTasks();
        }
    }

    /**
     * The loaded list (null: the load failed); runs on the request's thread.
     */
    void onTasksLoaded(final ArrayList<DayTaskItem> list) {
        post(new Runnable() {
            @Override
            public void run() {
                // A reply that arrives after release is dropped.
                if (released) {
                    return;
                }
                // Clearing first means a failed load (null) empties the view instead of keeping
                // the old tasks.
                tasks.clear();
                if (list != null) {
                    tasks.addAll(list);
                }
                showTasks();
            }
        });
    }

    private void showTasks() {
        removeAllViews();
        for (DayTaskItem item : tasks) {
            TextView line = new TextView(getContext());
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            line.setTextColor(0xFFFFFFFF);
            line.setText(item.name + " " + parse(item.num) + "/" + parse(item.max));
            addView(line);
        }
        // An empty list, including one from a failed load, hides the whole view.
        setVisibility(tasks.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * Null or non-numeric text reads as 0, so a line shows "name 0/0" instead of throwing.
     */
    private static long parse(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
