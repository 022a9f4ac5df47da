/*
 * Sends the wan requests: loading the room list or the self list, and editing or deleting an item.
 * List loads answer through WanListCallback, which hands the result back to notifyListChanged,
 * where it is posted on EventBus inside a reused status object. Edit and delete answer through
 * their own callbacks, which report to the activity stored by the latest editWan or deleteWan
 * call.
 */
package com.bratetix.commonapp.module.room.extra.wan;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.room.wan.WanItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class WanController {
    /**
     * Created on first use and then reused, so every room-list event is the same object with its
     * list replaced.
     */
    private RoomWanListStatus roomWanStatus;
    private SelfWanListStatus selfWanStatus;
    private Application app;

    /**
     * Set by editWan and deleteWan, and read by their callbacks to show the outcome.
     */
    BaseActivity activity;

    public WanController(Application app) {
        this.app = app;
    }

    // Posts the loaded list under the status of the request it answers
    void notifyListChanged(boolean self, ArrayList<WanItem> list) {
        // The list is null when the request failed, returned a code other than "200", or could not
        // be parsed.
        if (!self) {
            roomWanStatus.list = list;
            EventBus.getDefault().post(roomWanStatus);
        } else {
            selfWanStatus.list = list;
            EventBus.getDefault().post(selfWanStatus);
        }
    }

    public void loadRoomWan(String roomnumber) {
        if (roomWanStatus == null) {
            roomWanStatus = new RoomWanListStatus();
        }
        // Stored before sending so that the posted event names the room that was requested.
        roomWanStatus.roomnumber = roomnumber;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setAction("get_room_wan_room");
        params.add("roomnumber", roomnumber);
        sendRequest(params, false);
    }

    public void loadSelfWan() {
        if (selfWanStatus == null) {
            selfWanStatus = new SelfWanListStatus();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setAction("get_room_wan");
        sendRequest(params, true);
    }

    /**
     * The self flag travels through WanListCallback back to notifyListChanged, where it picks
     * which status object is posted.
     */
    private void sendRequest(HttpHelper.RequestParams params, boolean self) {
        HttpHelper.getInstance(app).request(ApiUrl.apiHost + "iumobile/apis/index.php?", params, new WanListCallback(this, self));
    }

    public void editWan(BaseActivity activity, String title, String introduce, String money, String id) {
        this.activity = activity;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setAction("room_wan_edit");
        params.add("title", title);
        params.add("introduce", introduce);
        params.add("money", money);
        // The id is added to the request only when it is non-empty.
        if (!StringUtil.isEmptyOrNull(id)) {
            params.add("id", id);
        }
        HttpHelper.getInstance(app).request(ApiUrl.apiHost + "iumobile/apis/index.php?", params, new WanEditCallback(this));
    }

    public void deleteWan(BaseActivity activity, String id) {
        this.activity = activity;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setAction("room_wan_del");
        params.add("id", id);
        HttpHelper.getInstance(app).request(ApiUrl.apiHost + "iumobile/apis/index.php?", params, new WanDeleteCallback(this));
    }
}
