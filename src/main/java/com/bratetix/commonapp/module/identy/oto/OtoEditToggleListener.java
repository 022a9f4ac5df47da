/*
 * Passes OtoToggleView callbacks to the activity. A switch change calls saveState with the
 * toggle's price, and a price tap starts the editor, whose result the activity reads under
 * REQUEST_PRICE.
 */
package com.bratetix.commonapp.module.identy.oto;

import android.content.Intent;

import com.bratetix.commonapp.module.editinfo.widget.Edit1v1priceActivity;
import com.bratetix.commonapp.widget.view.user.oto.OtoToggleView;

/**
 * A toggle of the one-to-one switch is saved at once; the price opens the price editor.
 */
class OtoEditToggleListener extends OtoToggleView.ToggleListener {
    final OtoEditActivity activity;

    OtoEditToggleListener(OtoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggleChanged(boolean isOn, String price) {
        activity.saveState(isOn, price);
    }

    @Override
    public void onPriceClicked() {
        activity.startActivityForResult(new Intent(activity, Edit1v1priceActivity.class), OtoEditActivity.REQUEST_PRICE);
    }
}
