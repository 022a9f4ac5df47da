/*
 * Loads the LaBa item list and hands it to the screen through EventBus, and opens the room or
 * profile behind a tapped item. Loading reuses the list held by the XmppDbManager singleton,
 * filling it from LaBaListCache only when it is null or empty, then posts it wrapped in one
 * LabaListData instance that is reused for every load.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.laba.LaBaListCache;
import com.bratetix.commonapp.module.room.RoomController;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.smack.XmppDbManager;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class LaBaListController {

    public Application application;
    private LabaListData labaList;

    public LaBaListController(Application application) {
        this.application = application;
    }

    public void loadLabaList() {
        if (labaList == null) {
            labaList = new LabaListData();
        }
        if (ListUtil.isEmptyOrNull(XmppDbManager.getInstance(application).laBaItems)) {
            XmppDbManager.getInstance(application).laBaItems = LaBaListCache.getCache(application);
        }
        postListEvent(XmppDbManager.getInstance(application).laBaItems);
    }

    /**
     * @param list 列表数据
     */
    private void postListEvent(ArrayList<LaBaItemData> list) {
        if (labaList != null) {
            labaList.list = list;
            EventBus.getDefault().post(labaList);
        }
    }


    /**
     * Created on the first openLaBa call with that call's activity, then shared by every later
     * call.
     */
    private static RoomController roomJumper;

    /**
     * Items without a room number open the sender's profile, or nothing when no user is attached;
     * otherwise the user enters the room on mic, with the jump intent carrying the room number and
     * viewer source. The activity must be a BaseActivity, because it is cast for the room
     * controller.
     */
    public static void openLaBa(Activity activity, LaBaItemData data) {
        if (StringUtil.isEmptyOrNull(data.roomnumber)) {
            if (data.user != null) {
                Intent intent = new Intent();
                intent.putExtra("USERID", data.user.id);
                ActivityRouter.getRoute("USERINFOACTIVITY").startActivity(activity, intent);
            }
            return;
        }
        Intent jumpIntent = new Intent();
        jumpIntent.putExtra("ROOMNUMBER", data.roomnumber);
        jumpIntent.putExtra("VIEWERSOURCE", activity.getResources().getString(R.string.viewer_source_laba));
        if (roomJumper == null) {
            roomJumper = new RoomController((BaseActivity) activity);
        }

        Intent backIntent = new Intent();
        // The sender's id is added only when a user is attached.
        if (data.user != null) {
            backIntent.putExtra("USERID", data.user.id);
        }
        roomJumper.enterRoomOnMic((BaseActivity) activity, data.roomnumber, backIntent, jumpIntent);
    }
}
