/*
 * Sends text typed in the room input as either a chat line or a fly message. The text first goes
 * through TextFilter. It is then sent by RoomService when the service runs, and by connectHelper
 * when one exists. Both paths get the same arguments, so one message can go out on each.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.util.TextFilter;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;

/**
 * Sends the room input's text to the room as a chat line or a fly message.
 */
class RoomEditListener extends RoomEditView.Listener {
    final FullScreenPullActivity activity;

    RoomEditListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendMsg(String msg) {
        // Filtering happens once, before either send, so both channels carry the same filtered
        // text.
        String text = TextFilter.filter(msg);
        if (RoomService.isRunning()) {
            // Arguments, in order: the anchor's id and nickname from roomInfo, the viewer's id and
            // nickname from userCache, the text, then the show id and the room number.
            RoomService.getInstance().sendMessage(activity.roomInfo.userid, activity.roomInfo.nickname, activity.userCache.userid,
                    activity.userCache.nickname, text, activity.roomInfo.showid, activity.roomNumber);
        }
        // This send does not depend on the service. It runs whenever connectHelper is set, even if
        // RoomService is down.
        if (activity.connectHelper != null) {
            activity.connectHelper.sendMessage(activity.roomInfo.userid, activity.roomInfo.nickname, activity.userCache.userid,
                    activity.userCache.nickname, text, activity.roomInfo.showid, activity.roomNumber);
        }
    }

    @Override
    public void onSendFly(String msg) {
        // Follows the same order and guards as onSendMsg, using the fly variants.
        String text = TextFilter.filter(msg);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendFlyMessage(activity.roomInfo.userid, activity.roomInfo.nickname, activity.userCache.userid,
                    activity.userCache.nickname, text, activity.roomInfo.showid, activity.roomNumber);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendFlyMessage(activity.roomInfo.userid, activity.roomInfo.nickname, activity.userCache.userid,
                    activity.userCache.nickname, text, activity.roomInfo.showid, activity.roomNumber);
        }
    }
}
