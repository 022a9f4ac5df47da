/*
 * Runnable that hides the fragment's maskView with GONE, so it stops taking layout space.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import android.view.View;

class HideViewTask implements Runnable {

    final DynamicFragment owner;

    HideViewTask(DynamicFragment ref) {
        this.owner = ref;
    }

    @Override
    public void run() {
        owner.maskView.setVisibility(View.GONE);
    }
}
