/*
 * Runnable that fills a PeriscopeLayout's package-visible fields off the main thread: nine heart
 * bitmaps, the heart size, the layout params and the interpolator table. PeriscopeLayout starts it
 * on a new thread from each constructor. addHeart does nothing until heartLayoutParams and
 * interpolators are non-null.
 */
package com.bratetix.commonapp.widget.view;

import android.graphics.Bitmap;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;

class BitmapLoader implements Runnable {

    final PeriscopeLayout layout ;

    BitmapLoader(PeriscopeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.hearts = new Bitmap[9];
        // Bitmaps come from the app's util BitmapLoader singleton. That class shares this class's
        // simple name, so it is written fully qualified.
        Bitmap bitmap0 = com.bratetix.commonapp.util.BitmapLoader.getInstance().getBitmap(R.drawable.heart0);
        Bitmap bitmap1 = com.bratetix.commonapp.util.BitmapLoader.getInstance().getBitmap(R.drawable.heart1);
        Bitmap bitmap2 = com.bratetix.commonapp.util.BitmapLoader.getInstance().getBitmap(R.drawable.heart2);
        Bitmap bitmap3 = com.bratetix.commonapp.util.BitmapLoader.getInstance().getBitmap(R.drawable.heart3);
        Bitmap bitmap4 = com.bratetix.commonapp.util.BitmapLoader.getInstance().getBitmap(R.drawable.heart4);
        Bitmap bitmap5 = com.bratetix.commonapp.util.BitmapLoader.getInstance().getBitmap(R.drawable.heart5);
        Bitmap bitmap6 = com.bratetix.commonapp.util.BitmapLoader.getInstance().getBitmap(R.drawable.heart6);
        Bitmap bitmap7 = com.bratetix.commonapp.util.BitmapLoader.getInstance().getBitmap(R.drawable.heart7);
        Bitmap bitmap8 = com.bratetix.commonapp.util.BitmapLoader.getInstance().getBitmap(R.drawable.heart8);
        layout.hearts[0] = bitmap0;
        layout.hearts[1] = bitmap1;
        layout.hearts[2] = bitmap2;
        layout.hearts[3] = bitmap3;
        layout.hearts[4] = bitmap4;
        layout.hearts[5] = bitmap5;
        layout.hearts[6] = bitmap6;
        layout.hearts[7] = bitmap7;
        layout.hearts[8] = bitmap8;
        // Every heart gets the first bitmap's size, so the nine drawables are meant to match it.
        layout.heartHeight = bitmap0.getHeight();
        layout.heartWidth = bitmap0.getWidth();
        layout.heartLayoutParams = new RelativeLayout.LayoutParams(layout.heartWidth, layout.heartHeight);
        // Anchoring to the bottom-right corner places each new heart where its move animation
        // starts.
        layout.heartLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layout.heartLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // Four entries, matching random.nextInt(4) in createHeartAnimator.
        layout.interpolators = new Interpolator[4];
        layout.interpolators[0] = layout.linearInterpolator;
        layout.interpolators[1] = layout.accelerateInterpolator;
        layout.interpolators[2] = layout.decelerateInterpolator;
        layout.interpolators[3] = layout.accelerateDecelerateInterpolator;
    }
}
