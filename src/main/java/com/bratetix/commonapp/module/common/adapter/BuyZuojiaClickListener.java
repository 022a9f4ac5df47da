/*
 * Click handler that posts a new BuyZuojiaEvent on the default EventBus, so whoever subscribes to
 * that event type reacts to the button press.
 */
package com.bratetix.commonapp.module.common.adapter;

import android.view.View;

import com.bratetix.commonapp.module.personalfunc.mydaoju.fragment.BuyZuojiaEvent;

import org.greenrobot.eventbus.EventBus;

class BuyZuojiaClickListener implements View.OnClickListener {
    final EmptyDataAdapter owner;

    BuyZuojiaClickListener(EmptyDataAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new BuyZuojiaEvent());
    }
}
