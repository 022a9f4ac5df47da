/*
 * Runnable that acts only while the owner's roomType is still empty: it sets the room type for the
 * given user with false, then applies mic statuses and then values, in that order.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview.control;

class ReadyCheckTask implements Runnable {
    final RoomUserViewControl owner;
    final String userid;

    ReadyCheckTask(RoomUserViewControl owner, String userid) {
        this.owner = owner;
        this.userid = userid;
    }

    @Override
    public void run() {
        //房间仍是初始状态时，补做房间类型和麦位状态的设置
        if (owner.roomType.equals("")) {
            owner.changeRoomType(userid, false);
            owner.applyMicStatuses();
            owner.applyValues();
        }
    }
}
