/*
 * Turns actions in the microphone wait-list view into room commands. Joining and leaving use the
 * current user's number (and nickname on join) taken from the activity, while the status and top
 * actions act on the user number the view passes in. Each action calls the superclass first, then
 * sends to the running RoomService and to the connect helper when each is present.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;

class AudioMicWaitUserListener extends MicWaitUserRL.MicWaitUserListener {
final AudioPullActivity activity;

    AudioMicWaitUserListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJoinWaitList() {
        super.onJoinWaitList();
        if (RoomService.isRunning()) {
            // The user comes from the activity, not the view; a null activity.user would throw
            // here.
            RoomService.getInstance().joinMicWaitList(activity.user.usernumber, activity.user.nickname);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.joinMicWaitList(activity.user.usernumber, activity.user.nickname);
        }
    }

    @Override
    public void onLeaveWaitList() {
        super.onLeaveWaitList();
        if (RoomService.isRunning()) {
            RoomService.getInstance().leaveMicWaitList(activity.user.usernumber);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.leaveMicWaitList(activity.user.usernumber);
        }
    }

    @Override
    public void onStatusClick(String user_number) {
        super.onStatusClick(user_number);
        if (RoomService.isRunning()) {
            // Acts on whichever user the view tapped, not the current user.
            RoomService.getInstance().changeMicWaitStatus(user_number);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.changeMicWaitStatus(user_number);
        }
    }

    @Override
    public void onTopClick(String user_number) {
        super.onTopClick(user_number);
        if (RoomService.isRunning()) {
            RoomService.getInstance().topMicWaitUser(user_number);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.topMicWaitUser(user_number);
        }
    }
}
