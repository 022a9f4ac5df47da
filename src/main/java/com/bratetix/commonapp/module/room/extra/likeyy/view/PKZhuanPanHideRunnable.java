/*
 * Hides a PKZhuanPanWebRL on the UI thread, blanking its page first when the page has already
 * delivered data.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.view.View;

class PKZhuanPanHideRunnable implements Runnable {
    final PKZhuanPanWebRL owner;

    PKZhuanPanHideRunnable(PKZhuanPanWebRL owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.webView == null) {
            owner.setVisibility(View.INVISIBLE);
        } else if (owner.loaded) {
            owner.webView.loadBlankPage();

            owner.setVisibility(View.INVISIBLE);
        }
    }
}
