/*
 * Chooses and decodes the status badge on a worker thread, then posts it to the activity. The
 * owner's own panel gets the anchor badge. Any other viewer gets the joined badge only when fgInfo
 * exists and reports joined, and otherwise the not-joined badge, including while fan-card data is
 * still missing.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class StatusBitmapRunnable implements Runnable {
    final JoinFGHalfActivity activity;

    StatusBitmapRunnable(JoinFGHalfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int res;
        if (activity.userId.equals(UserCache.getInstance().getCache().userid)) {
            res = R.drawable.fgstatus_anchor;
        } else {
            if (activity.fgInfo != null && activity.fgInfo.isJoined()) {
                res = R.drawable.fgstatus_on;
            } else {
                res = R.drawable.fgstatus_no;
            }
        }
        if (activity.fgStatusBitmap == null) {
            activity.fgStatusBitmap = new FGStatusBitMap();
        }
        // A new bitmap is decoded on each run, so a reload from onPageResume picks up a changed
        // join state.
        Bitmap bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), res);
        activity.fgStatusBitmap.bitmap = bitmap;
        EventBus.getDefault().post(activity.fgStatusBitmap);
    }
}
