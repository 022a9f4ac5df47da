/*
 * Same flow as the red pack version, but for ServiceRedPackFramLayout. When the attached animator
 * ends, the pack's uuid goes to the layout's listener if one is set. The pack view is then
 * removed, and layoutPacks is called.
 */
package com.bratetix.commonapp.widget.view.redpack;

import android.animation.Animator;
import android.view.View;

import com.bratetix.live.entity.HBFInfo;

class ServiceRedPackAnimationListener implements Animator.AnimatorListener {

    final View iv_pack;
    final HBFInfo info;
    final ServiceRedPackFramLayout mLayout;

    ServiceRedPackAnimationListener(ServiceRedPackFramLayout layout, HBFInfo info, View view) {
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
        // Notification comes first, while the view is still attached.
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
