/*
 * Forwards a click on the marquee to the owner's listener, passing the item that was showing when
 * the handler was attached.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.view.View;

class FlyMsgClickListener implements View.OnClickListener {
    final FirstMarqueeFlyView owner;
    final FlyMsgItem flyMsgItem;

    FlyMsgClickListener(FirstMarqueeFlyView owner, FlyMsgItem flyMsgItem) {
        this.owner = owner;
        this.flyMsgItem = flyMsgItem;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onItemClick(flyMsgItem);
    }
}
