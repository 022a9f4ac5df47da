/*
 * Binds a room service to a RoomActivity: the constructor stores the activity and its application
 * in inherited fields, and setActivity replaces the activity. The ConnectionListener2 methods are
 * not declared in this body, so they come from RoomService.
 */
package com.bratetix.commonapp.module.room.roomconnection;

import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;

/***
 * 已被弃用
 */
@Deprecated
public class RoomConnectHelper extends RoomService implements ConnectionListener2 {

    public RoomConnectHelper(RoomActivity roomActivity) {
        application = roomActivity.getApplication();
        activity = roomActivity;
    }

    public void setActivity(RoomActivity activity) {
        this.activity = activity;
    }

}
