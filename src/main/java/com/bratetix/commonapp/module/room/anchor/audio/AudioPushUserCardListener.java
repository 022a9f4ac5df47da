/*
 * Turns user card actions into room commands and activity calls. Generic actions, removal and
 * silencing go to RoomService when it is running and to connectHelper when it is set. Removal and
 * silencing first look up the user's mic id, from micStatusHelper in mic status mode or from
 * audioSeatView otherwise, and stop if none is found. Chat, follow, mic toggle and @ mentions stay
 * on the activity.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;

import lib.util.StringUtil;

class AudioPushUserCardListener extends UserCardRL.UserCardListener {
    final AudioPushActivity activity;

    AudioPushUserCardListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardAction(String micNumber, String type, String userId) {
        // type and userId are sent as they are. micNumber is used only by the superclass.
        super.onCardAction(micNumber, type, userId);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendCardAction(type, userId);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendCardAction(type, userId);
        }
    }

    @Override
    public void onCardChat(String userid, String nickname) {
        super.onCardChat(userid, nickname);
        activity.startChat(userid, nickname);
    }

    @Override
    public void onCardFollow(String userid, String type) {
        super.onCardFollow(userid, type);
        activity.followHelper.follow(userid, type);
        // The follow state is refreshed right after the request is made, without waiting for any
        // result.
        activity.refreshFollowState();
    }

    @Override
    public void onCardRemove(String userid) {
        super.onCardRemove(userid);
        String micAtUid;
        // The mode decides which helper maps the user to a mic id, so both helpers must agree on
        // the ids.
        if (activity.isMicStatusMode()) {
            micAtUid = activity.micStatusHelper.getMicUserid(userid);
        } else {
            micAtUid = activity.audioSeatView.getMicUserid(userid);
        }
        // An empty or null id means the user holds no mic, and then no command is sent.
        if (!StringUtil.isEmptyOrNull(micAtUid)) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().removeFromMic(micAtUid);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.removeFromMic(micAtUid);
            }
        }
    }

    @Override
    public void onCardToggle(String micNumber, boolean isType, boolean isCan) {
        super.onCardToggle(micNumber, isType, isCan);
        activity.toggleCardMic(micNumber, isType, isCan);
    }

    @Override
    public void onAtUser(String atUserId, String atNickname) {
        super.onAtUser(atUserId, atNickname);
        activity.showInputBar();
        // Builds a mention with a trailing space. For example, the nickname Amy gives "@Amy ",
        // ready for more typing.
        String text = "@" + atNickname + " ";
        // The input bar is shown first, so the text and focus go to a visible field.
        activity.inputView.setText(text);
        activity.inputView.focusInput();
    }

    @Override
    public void onCardSilence(String userid) {
        super.onCardSilence(userid);
        String micAtUid;
        boolean isType;
        // In mic status mode, the muted check uses the mic id found first. In seat mode, it uses
        // the given user id.
        if (activity.isMicStatusMode()) {
            micAtUid = activity.micStatusHelper.getMicUserid(userid);
            isType = activity.micStatusHelper.isMicMuted(micAtUid);
        } else {
            isType = activity.audioSeatView.isMicMuted(userid);
            micAtUid = activity.audioSeatView.getMicUserid(userid);
        }

        if (StringUtil.isEmptyOrNull(micAtUid)) {
            return;
        }

        // This acts as a toggle: a muted mic is unmuted and an unmuted one is muted.
        if (isType) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().unmuteMic(micAtUid);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.unmuteMic(micAtUid);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().muteMic(micAtUid);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.muteMic(micAtUid);
            }
        }
    }
}
