/*
 * Fills a FlyMsgItem from its extra at background thread priority and then queues it; the copy
 * must finish first, because enqueue may post the item for display at once.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.os.Process;

import com.bratetix.live.entity.CostumFlyMsgExtra;

/**
 * 跑马灯飞屏加载任务，在线程池里面执行，转换字段后加入显示队列
 */
class MarqueeFlyMsgLoadTask implements Runnable {

    final MarqueeFlyMsgView flyView;
    final CostumFlyMsgExtra extra;
    final FlyMsgItem item;

    MarqueeFlyMsgLoadTask(MarqueeFlyMsgView flyView, CostumFlyMsgExtra extra, FlyMsgItem item) {
        this.flyView = flyView;
        this.extra = extra;
        this.item = item;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        FlyMsgExtraMapper.copyExtra(extra, item);// 字段值转换
        flyView.enqueue(item);// 加入队列
    }
}
