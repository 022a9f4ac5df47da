/*
 * Base screen for watching a room, which splits the RoomActivity lifecycle into empty hooks for
 * subclasses. Each override runs the parent step first and then its hook: setLayout calls
 * setRoomLayout, initListeners calls initPageListener, afterViewInit calls initAfterLayout and
 * then onLayoutReady, and every resume calls onServiceConnected. parseIntent reads the cover and
 * quick-skip extras before the layout is set, so the hooks can use them. On destroy, a
 * room-clearing event is posted on the default EventBus before the parent teardown runs.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.WatchliveClearData;
import com.bratetix.commonapp.module.room.common.RoomActivity;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 观看直播间界面
 */

public abstract class ViewerActivity extends RoomActivity {

    protected String coverUrl;
    protected boolean roomQuickSkip;
    //清空房间数据的事件
    private WatchliveClearData clearData;


    /**
     * Creates the WatchliveClearData event once and reuses the same instance on later calls.
     */
    public void loadAdmins() {
        if (clearData == null) {
            clearData = new WatchliveClearData();
        }
        EventBus.getDefault().post(clearData);
    }


    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Both extras may be absent: roomQuickSkip then defaults to false and coverUrl stays null.
        roomQuickSkip = intent.getBooleanExtra("ROOMQUICKSKIP", false);
        coverUrl = intent.getStringExtra("THISCOVER");
    }


    /**
     * The room screens choose their layout from the room info (read from the intent before this).
     */
    @Override
    protected void setLayout(Bundle savedInstanceState) {
        super.setLayout(savedInstanceState);
        setRoomLayout(savedInstanceState);
    }

    protected void setRoomLayout(Bundle savedInstanceState) {
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        initPageListener(savedInstanceState);
    }

    protected void initPageListener(Bundle savedInstanceState) {
    }

    /**
     * Views and listeners are set: the layout dependent steps, then the layout is ready.
     */
    @Override
    protected void afterViewInit(Bundle savedInstanceState) {
        super.afterViewInit(savedInstanceState);
        // The layout-dependent setup runs before onLayoutReady, so that subclasses see views that
        // are already prepared when the ready hook fires.
        initAfterLayout(savedInstanceState);
        onLayoutReady();
    }

    protected void initAfterLayout(Bundle savedInstanceState) {
    }

    protected void onLayoutReady() {
    }

    /**
     * Every time the room screen comes to the front, the first time included.
     */
    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Runs on every resume, not only after the service first connects, so subclass code here
        // must be safe to repeat.
        onServiceConnected();
    }

    protected void onServiceConnected() {
    }

    /**
     * 团战进入准备阶段
     */
    public void onTeamPkReady() {
    }

    @Override
    public void finish() {
        super.finish();
        // The fade animations are set after finish so that they replace the default exit
        // transition.
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    @Override
    public String getCoverUrl() {
        // A null or empty coverUrl from the intent falls back to the parent's cover; any other
        // value overrides it.
        if (StringUtil.isEmptyOrNull(coverUrl)) {
            return super.getCoverUrl();
        } else {
            return coverUrl;
        }
    }

    @Override
    protected void onDestroy() {
        // The clear event is posted before super.onDestroy, while this activity is still alive.
        loadAdmins();
        super.onDestroy();
    }
}
