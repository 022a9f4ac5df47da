/*
 * Fills a FlyMsgItem from its extra on a pool thread at background priority, then passes it to the
 * fly view's loadAndCache; the copy runs first so that call sees the converted fields.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.os.Process;

import com.bratetix.live.entity.CostumFlyMsgExtra;

/**
 * 普通飞屏加载任务，在线程池里面执行
 */
class NormalFlyMsgLoadTask implements Runnable {

    final NormalFlyMsgView flyView;
    final CostumFlyMsgExtra extra;
    final FlyMsgItem item;

    NormalFlyMsgLoadTask(NormalFlyMsgView flyView, CostumFlyMsgExtra extra, FlyMsgItem item) {
        this.flyView = flyView;
        this.extra = extra;
        this.item = item;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        FlyMsgExtraMapper.copyExtra(extra, item);// 字段值转换
        flyView.loadAndCache(item);
    }
}
