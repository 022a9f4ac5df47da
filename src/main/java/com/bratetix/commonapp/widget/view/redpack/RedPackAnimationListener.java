/*
 * When the animator this listener is attached to ends, the pack's uuid goes to the layout's
 * listener if one is set. The pack view is then removed, and layoutPacks is called on the
 * RedPackFramLayout.
 */
package com.bratetix.commonapp.widget.view.redpack;

import android.animation.Animator;
import android.view.View;

import com.bratetix.live.entity.HBFInfo;

class RedPackAnimationListener implements Animator.AnimatorListener {

    final View iv_pack;
    final HBFInfo info;
    final RedPackFramLayout mLayout;

    RedPackAnimationListener(RedPackFramLayout layout, HBFInfo info, View view) {
        this.mLayout = layout;
        this.info = info;
        this.iv_pack = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 抢完之后的回调
        if (mLayout.listener != null) {
            mLayout.listener.onOpen(info.getUuid());
        }
        // The listener is notified before the view is detached.
        mLayout.removeView(iv_pack);
        mLayout.layoutPacks();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
