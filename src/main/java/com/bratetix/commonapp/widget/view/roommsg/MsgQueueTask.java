/*
 * Drains the owner's pendingMsgList from the front, wrapping each item in a MsgListChangeData.
 * Each one goes directly to onCallNotifyAdapter when owner.notifyDirect is set, and otherwise is
 * posted on EventBus. An SKK item is marked NOTIFY_NONE when the same user already has an SKK item
 * among the last entries of msgList. The owner's handlingMsg flag is cleared when the queue
 * empties or when an exception stops the drain.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import org.greenrobot.eventbus.EventBus;

class MsgQueueTask implements Runnable {
    final RoomMsgRL owner;

    MsgQueueTask(RoomMsgRL owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        try {
            RoomMsgItem item;
            // An item is removed only after it has been delivered, so items appended while this
            // loop runs are handled in the same pass.
            while (owner.pendingMsgList.size() > 0) {
                item = owner.pendingMsgList.get(0);
                MsgListChangeData data = new MsgListChangeData();
                if (item.type == RoomMsgItem.SKK) {
                    //最近若干条消息中已有同一用户的同类消息时不再通知
                    int from = owner.msgList.size() - 1 - owner.repeatCheckCount;
                    if (from < 0) {
                        from = 0;
                    }
                    int end = owner.msgList.size() - 1;

                    for (int i = from; i <= end; i++) {
                        try {
                            RoomMsgItem roomMsgItem = owner.msgList.get(i);
                            if (roomMsgItem.type == RoomMsgItem.SKK && roomMsgItem.userid.equals(item.userid)) {
                                data.notifyStatus = MsgListChangeData.NOTIFY_NONE;
                                break;
                            }
                        } catch (Exception e) {
                            // If reading msgList fails during the scan, the search stops and the
                            // item keeps its default insert status.
                            break;
                        }
                    }
                } else {
                    data.notifyStatus = MsgListChangeData.NOTIFY_INSERT;
                }
                data.roomMsgItem = item;
                if (owner.notifyDirect) {
                    owner.onCallNotifyAdapter(data);
                } else {
                    EventBus.getDefault().post(data);
                }
                owner.pendingMsgList.remove(0);
            }
            // Cleared on both the normal and the exception path so the owner can start another
            // drain.
            owner.handlingMsg = false;
        } catch (Exception e) {
            owner.handlingMsg = false;
        }
    }
}
