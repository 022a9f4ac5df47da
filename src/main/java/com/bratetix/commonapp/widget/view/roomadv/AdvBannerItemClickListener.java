/*
 * Click handler for one banner page. It reaches the enclosing FloatAdvFL through the adapter's
 * getLayout and passes the page's ad to handleAdvClick.
 */
package com.bratetix.commonapp.widget.view.roomadv;

import android.view.View;

import com.bratetix.commonapp.pojo.room.RoomAdv;

class AdvBannerItemClickListener implements View.OnClickListener {

    final FloatAdvFL.AdvBannerAdapter owner;
    final RoomAdv adv;

        AdvBannerItemClickListener(FloatAdvFL.AdvBannerAdapter owner, RoomAdv adv) {
            this.owner = owner;
            this.adv = adv;
        }

        @Override
        public void onClick(View v) {
            owner.getLayout().handleAdvClick(adv);
        }
    }
