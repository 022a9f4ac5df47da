/*
 * Runnable that loads the win, lose and tie bitmaps into a PKValueView's fields according to the
 * view's styleType, writing straight into the view's state. Style 2 uses the alternate drawable
 * set, and styles 0, 1, 3, 4 and 5 use the default set. Style 5 also loads the two cover bitmaps
 * and posts a cover status on the default EventBus. Any other styleType leaves every bitmap field
 * unchanged.
 */
package com.bratetix.commonapp.module.room.extra;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.pk.PkAnimateCoverStatus;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class PKValueBitmapLoader implements Runnable {
    final PKValueView view;

    PKValueBitmapLoader(PKValueView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.styleType == 0) {
            view.winBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.vector);
            view.loseBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.defeat);
            view.tieBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.nowin);
        } else if (view.styleType == 1) {
            view.winBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.vector);
            view.loseBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.defeat);
            view.tieBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.nowin);
        } else if (view.styleType == 2) {
            view.winBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.vector_c);
            view.loseBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.defeat_c);
            view.tieBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.nowin_c);
        } else if (view.styleType == 3) {
            view.winBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.vector);
            view.loseBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.defeat);
            view.tieBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.nowin);
        } else if (view.styleType == 4) {
            view.winBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.vector);
            view.loseBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.defeat);
            view.tieBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.nowin);
        } else if (view.styleType == 5) {
            view.winBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.vector);
            view.loseBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.defeat);
            view.tieBitmap = BitmapUtil.resToBitmap(view.getResources(), R.drawable.nowin);
            // The cover images go through the HD loader, unlike the result bitmaps above.
            view.coverLeftBitmap = BitmapUtil.resToBitmapHD(view.getResources(), R.drawable.pk_cover_left);
            view.coverRightBitmap = BitmapUtil.resToBitmapHD(view.getResources(), R.drawable.pk_cover_right);
            // The status object is created once and kept on the view, so later runs post the same
            // instance again.
            if (view.animateCoverStatus == null) {
                view.animateCoverStatus = new PkAnimateCoverStatus();
            }
            // Posted only after both cover bitmaps are assigned, so a subscriber reacting to it
            // finds them already set on the view.
            EventBus.getDefault().post(view.animateCoverStatus);

        }
    }
}
