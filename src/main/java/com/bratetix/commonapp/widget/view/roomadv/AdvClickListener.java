/*
 * Click handler for one standalone ad image built by showImageAdvs; it forwards that ad to
 * FloatAdvFL.handleAdvClick.
 */
package com.bratetix.commonapp.widget.view.roomadv;

import android.view.View;

import com.bratetix.commonapp.pojo.room.RoomAdv;

class AdvClickListener implements View.OnClickListener {

    final FloatAdvFL owner;
    final RoomAdv adv;
    AdvClickListener(FloatAdvFL owner, RoomAdv adv) {
        this.owner = owner;
        this.adv = adv;
    }

    @Override
    public void onClick(View v) {
        owner.handleAdvClick(adv);
    }
}
