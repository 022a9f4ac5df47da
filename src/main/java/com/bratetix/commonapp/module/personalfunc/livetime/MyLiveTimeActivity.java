/*
 * Shows the user's live duration for today and for all time. loadData shows a progress indicator
 * and sends two independent requests. TodayTimeCallback and AllTimeCallback each write one field
 * of the shared liveTimeData and post it on the EventBus, where onTimeChage redraws both views.
 * Back closes the screen, and the history row opens another screen through the router.
 */
package com.bratetix.commonapp.module.personalfunc.livetime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLiveTimeActivity extends BaseTitleActivity {

    private TextView titleView;
    private ImageView backView;
    private TextView todayTimeView;
    private TextView historyTimeView;
    private LinearLayout historyLayout;
    /**
     * Shared by both callbacks, whose replies may arrive in either order. Each callback sets only
     * its own field; the other keeps 0 or its earlier value.
     */
    LiveTimeData liveTimeData = new LiveTimeData();
    private String title;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Applied in initViews only when non-empty; otherwise the layout's own title text stays.
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        todayTimeView = (TextView) findViewById(R.id.tv_today_time);
        historyTimeView = (TextView) findViewById(R.id.tv_history_time);
        historyLayout = (LinearLayout) findViewById(R.id.lv_history_time);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Both callbacks call dismissProgress, on success and on failure.
        showProgress();
        requestTimes();
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mylivetime);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lv_history_time:
                ActivityRouter.getRoute("LIVEHISTORYACTIVITY").startActivity(this, null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscription exists before the base class setup
        // runs; unregistered in onDestroy so the bus releases this activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Each post redraws both views from the same object; MAIN keeps setText on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChage(LiveTimeData data) {
        todayTimeView.setText(formatDuration(data.time1));
        historyTimeView.setText(formatDuration(data.time2));
    }

    private void requestTimes() {
        HttpHelper.getInstance(getApplication()).request(ApiUrl.webHost + "v4/total_time_today?", null, new TodayTimeCallback(this));
        HttpHelper.getInstance(getApplication()).request(ApiUrl.webHost + "v4/live_time_all?", null, new AllTimeCallback(this));
    }

    /**
     * 将秒数转换为时分秒格式
     *
     * @param totalSeconds 总秒数
     * @return 时分秒格式的字符串
     */
    private String formatDuration(long totalSeconds) {
        // Same conversion as in HistoryLiveTimeActivity: 3725 seconds gives "1时2分5秒" and 45 gives
        // "45秒".
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) - (hours * 60);
        long seconds = totalSeconds - (hours * 3600) - (minutes * 60);
        if (hours > 0) {
            return hours + "时" + minutes + "分" + seconds + "秒";
        } else if (minutes > 0) {
            return minutes + "分" + seconds + "秒";
        } else {
            return seconds + "秒";
        }
    }

    /**
     * A caller's intent keeps its extras, such as TITLE, and only has its target class set. With
     * null, a bare intent is built and no custom title is applied.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, MyLiveTimeActivity.class);
        } else {
            intent.setClass(context, MyLiveTimeActivity.class);
        }
        context.startActivity(intent);
    }
}
