/*
 * Calls showBannerAdvs again with the same list; it is posted with a delay while the layout still
 * has no height.
 */
package com.bratetix.commonapp.widget.view.roomadv;

import java.util.ArrayList;

class AdvRefreshRunnable implements Runnable {

    final FloatAdvFL owner;
    final ArrayList list;

    AdvRefreshRunnable(FloatAdvFL owner, ArrayList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        owner.showBannerAdvs(list);
    }
}
