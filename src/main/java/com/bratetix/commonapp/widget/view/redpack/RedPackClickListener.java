/*
 * Click handler for one red pack view that starts the layout's shake animation for that pack at
 * most once.
 */
package com.bratetix.commonapp.widget.view.redpack;

import android.view.View;

import com.bratetix.live.entity.HBFInfo;

class RedPackClickListener implements View.OnClickListener {

    final View iv_pack;
    final HBFInfo info;
    final RedPackFramLayout mLayout;
    private boolean mShakeStarted;

    RedPackClickListener(RedPackFramLayout layout, View view, HBFInfo info) {
        this.mLayout = layout;
        this.iv_pack = view;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Later taps are ignored because the flag is only ever set to true.
        if (mShakeStarted) {
            return;
        }
        mShakeStarted = true;
        mLayout.animateShake(iv_pack, info);
    }

}
