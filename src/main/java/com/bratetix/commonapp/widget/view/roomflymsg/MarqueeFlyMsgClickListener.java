/*
 * Forwards a click to the marquee view's listener with the item bound at creation; the listener
 * field is read at click time.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.view.View;

class MarqueeFlyMsgClickListener implements View.OnClickListener {

    final MarqueeFlyMsgView flyView;
    final FlyMsgItem item;

    MarqueeFlyMsgClickListener(MarqueeFlyMsgView flyView, FlyMsgItem item) {
        this.flyView = flyView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        flyView.listener.onClick(item);
    }
}
