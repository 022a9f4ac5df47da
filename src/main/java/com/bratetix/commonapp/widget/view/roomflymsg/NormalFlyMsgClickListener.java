/*
 * Forwards a click to the normal fly view's listener through onItemClick, passing the item bound
 * at creation; the listener field is read at click time.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.view.View;

class NormalFlyMsgClickListener implements View.OnClickListener {

    final NormalFlyMsgView flyView;
    final FlyMsgItem item;

    NormalFlyMsgClickListener(NormalFlyMsgView flyView, FlyMsgItem item) {
        this.flyView = flyView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        flyView.listener.onItemClick(item);
    }
}
