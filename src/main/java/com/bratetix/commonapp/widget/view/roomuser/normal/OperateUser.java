/*
 * Holds one queued room change: the entering user's info, or the leaving user's id.
 */
package com.bratetix.commonapp.widget.view.roomuser.normal;

import com.bratetix.live.entity.WelcomInfo;

/**
 * One queued change of the room's user list: a user who came in, or the id of one who left.
 */
class OperateUser {
    WelcomInfo welcomInfo;
    String byeUserId;
}
