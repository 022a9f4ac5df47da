/*
 * Opens the screen registered under the route key LABALISTACTIVITY from the owner's activity, read
 * at tap time, with null as the second argument.
 */
package com.bratetix.commonapp.widget.view.live.vbanner;

import android.view.View;

class LaBaListClickListener implements View.OnClickListener{
    final HotLaBaView owner;

    LaBaListClickListener(HotLaBaView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        com.bratetix.commonapp.router.activity.ActivityRouter.getRoute("LABALISTACTIVITY").startActivity(owner.activity,null);
    }
}
