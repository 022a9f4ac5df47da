/*
 * Closes one red-pack card by removing its view and re-spreading the remaining cards.
 */
package com.bratetix.commonapp.widget.view.redpack;

import android.view.View;

class RedPackCloseListener implements View.OnClickListener {
    final RedPackFramLayout layout;
    final View view;

    RedPackCloseListener(RedPackFramLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        layout.removeView(view);
        // Needed so the remaining cards' offsets are recomputed for the new count.
        layout.layoutPacks();
    }
}
