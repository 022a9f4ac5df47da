/*
 * Handles OrderUserView seat and order actions for AudioPullActivity. Mic and mute changes update
 * the controls, taps open profiles or a mic-user dialog, and order actions open H5 pages or send
 * messages. Each message goes to the global RoomService when it is running and to the activity's
 * audioRoomService when set, so either channel may be absent.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Intent;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.activity.OrderListH5Activity;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;

import lib.util.StringUtil;

class AudioOrderUserListener extends OrderUserView.OrderUserViewCallback {
    final AudioPullActivity activity;

    AudioOrderUserListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMicToggle(boolean open) {
        super.onMicToggle(open);
        // controlView follows the new mic state, and showOpenMusic(false) is called whichever way
        // the toggle goes.
        activity.controlView.setOnMic(open);
        if (open) {
            activity.showOpenMusic(false);
        } else {
            activity.showOpenMusic(false);
        }
    }

    @Override
    public void onMuteChanged(boolean open) {
        super.onMuteChanged(open);
        // Only turning mute on hides the music control; turning it off leaves that control as it
        // is.
        if (open) {
            activity.showOpenMusic(false);
        }
    }

    @Override
    public void onSeatClick(String targetUserid, boolean ishost, boolean isonMic, int index) {
        activity.onSeatClick(targetUserid, ishost, isonMic, index);
    }

    @Override
    public void onUserClick(String userid, String extraData) {
        // A matching non-empty id opens the user's own profile and any other id opens a user card;
        // a null or empty id shows the dialog of all mic users.
        if (!StringUtil.isEmptyOrNull(userid)) {
            if (activity.user.userid.equals(userid)) {
                activity.openSelfInfo();
            } else {
                activity.showUserCard(userid, null, false);
            }
        } else {
            activity.showUserDialog(activity.userManager.getMicUsers());
        }
    }

    @Override
    public void onOrderBack() {
        super.onOrderBack();
        activity.showOrderPanel();
    }

    @Override
    public void onOrderMenu() {
        super.onOrderMenu();
        activity.showRoomMenu();
    }

    @Override
    public void onSeatRefresh(int index) {
        super.onSeatRefresh(index);
        activity.showAudioMic(index);
    }

    @Override
    public void onOrderList() {
        super.onOrderList();
        Intent intent = new Intent();
        // The order list page gets the room number through the ROOMNUMBER extra.
        intent.putExtra("ROOMNUMBER", activity.roomNumber);
        OrderListH5Activity.start(activity, intent);
    }

    @Override
    public void onOrderH5() {
        super.onOrderH5();
        Intent intent = new Intent();
        UserCache userCache = UserCache.getInstance().getCache();
        // The URL joins webHost with a path built from the cached login token and the room number,
        // passed as the URL extra.
        intent.putExtra("URL", ApiUrl.webHost + ApiUrl.myListTypeOneUrl(userCache.token, activity.roomNumber));
        H5SingleActivity.start(activity, intent);
    }

    @Override
    public void onOrderSelf() {
        super.onOrderSelf();
        if (RoomService.isRunning()) {
            // The order carries the user's number, nickname, current seat from userManager, and
            // gender.
            RoomService.getInstance().sendOrder(activity.user.usernumber, activity.user.nickname, activity.userManager.getSelfSeat(), activity.user.gender);
        }
        if (activity.audioRoomService != null) {
            activity.audioRoomService.sendOrder(activity.user.usernumber, activity.user.nickname, activity.userManager.getSelfSeat(), activity.user.gender);
        }
    }

    @Override
    public void onOrderKick() {
        super.onOrderKick();
        if (RoomService.isRunning()) {
            // Kicking is sent as a requestMic with the current user's number on each available
            // channel.
            RoomService.getInstance().requestMic(activity.user.usernumber);
        }
        if (activity.audioRoomService != null) {
            activity.audioRoomService.requestMic(activity.user.usernumber);
        }
    }
}
