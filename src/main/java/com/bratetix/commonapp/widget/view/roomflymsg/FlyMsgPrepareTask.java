/*
 * Background job for the first track. It lowers its thread to background priority, fills the item
 * from the extra and then queues it on the view; the post from the queue reaches the main thread
 * through EventBus's MAIN mode.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import com.bratetix.live.entity.CostumFlyMsgExtra;

class FlyMsgPrepareTask implements Runnable {
    final FirstMarqueeFlyView owner;
    final CostumFlyMsgExtra extra;
    final FlyMsgItem flyMsgItem;

    FlyMsgPrepareTask(FirstMarqueeFlyView owner, CostumFlyMsgExtra extra, FlyMsgItem flyMsgItem) {
        this.owner = owner;
        this.extra = extra;
        this.flyMsgItem = flyMsgItem;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        FlyMsgExtraMapper.copyExtra(extra, flyMsgItem);
        owner.enqueueItem(flyMsgItem);
    }
}
