/*
 * Cleans up after one normal fly-screen item finishes animating: removes its view from the
 * container and lowers the use count of its bitmap's filename, recycling the cached bitmap once
 * that count drops to zero or below.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.animation.Animator;
import android.graphics.Bitmap;

class NormalFlyMsgAnimListener implements Animator.AnimatorListener {

    final NormalFlyMsgView flyView;
    final FlyMsgItemView msgView;
    final FlyMsgItem item;

    NormalFlyMsgAnimListener(NormalFlyMsgView flyView, FlyMsgItemView msgView, FlyMsgItem item) {
        this.flyView = flyView;
        this.msgView = msgView;
        this.item = item;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 结束后把view移除
        try {
            flyView.messageContainer.removeView(msgView);
            // 移除后引用次数-1
            synchronized (flyView) {
                Integer integer = flyView.refCounts.get(item.filename);
                integer--;
                flyView.refCounts.put(item.filename, integer);
                if (integer <= 0) {// 如果引用次数小于等于0，则回收它在缓存里面的bitmap
                    Bitmap remove = flyView.bitmapCache.remove(item.filename);
                    if (remove != null && !remove.isRecycled()) {
                        remove.recycle();
                    }
                }
            }


        } catch (Exception e) {

        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
