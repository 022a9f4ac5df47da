/*
 * Handles a screenshot taken while a given chat row is registered. It flags the fragment, rewrites
 * the row's text, marks the row as screenshotted, saves it on a new thread and posts a
 * NotifyItemEvent for the row's position. For received rows it also sets picid and the result "0"
 * on the chat helper, then reports the screenshot.
 */
package com.bratetix.commonapp.module.message.chat;

import android.util.Log;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.ScreenShotWatcher;
import com.bratetix.smack.db.table.ChatTable;

import org.greenrobot.eventbus.EventBus;

class ScreenShotCallback implements ScreenShotWatcher.Callback {
    final ChatFragment fragment;
    final ChatTable table;
    final int position;

    ScreenShotCallback(ChatFragment fragment, ChatTable table, int position) {
        this.fragment = fragment;
        this.table = table;
        this.position = position;
    }

    @Override
    public void onScreenShot(String screenShotPath) {
        fragment.hasScreenShot = true;
        Log.d("ScreenShot...", fragment.hasScreenShot + "截屏..." + screenShotPath);
        // Sent rows get text that the fragment builds from the old text, while received rows get
        // two fixed hint strings joined together.
        if (table.issend) {
            table.text = fragment.getScreenShotText(table.text);
        } else {
            table.text = fragment.getResources().getString(R.string.screen_shot_hint_1) + fragment.getResources().getString(R.string.screen_shot_hint_4);
        }
        table.isScreenshoted = true;
        //保存数据库
        new Thread(new ScreenShotSaveTask(this)).start();
        //通知更新界面
        ChatFragment.NotifyItemEvent event = fragment.new NotifyItemEvent();
        // The event carries the position given at construction, so only that list item is
        // refreshed.
        event.position = position;

        EventBus.getDefault().post(event);
        if (!table.issend) {
            fragment.chatHelper.screenShotPicId = table.picid;
            fragment.chatHelper.screenShotResult = "0";
            fragment.chatHelper.reportScreenShot();
        }
    }
}
