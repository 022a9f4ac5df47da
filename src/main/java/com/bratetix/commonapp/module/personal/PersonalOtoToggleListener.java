/*
 * Relays the one-to-one toggle view's events to the personal activity: a switch change passes the
 * new state and price to changeOtoState.
 */
package com.bratetix.commonapp.module.personal;

import android.content.Intent;

import com.bratetix.commonapp.module.editinfo.widget.Edit1v1priceActivity;
import com.bratetix.commonapp.widget.view.user.oto.OtoToggleView;

class PersonalOtoToggleListener extends OtoToggleView.ToggleListener {
    final PersonalActivity activity;

    PersonalOtoToggleListener(PersonalActivity owner) {
        activity = owner;
    }

    @Override
    public void onToggleChanged(boolean isOn, String price) {
        activity.changeOtoState(isOn, price);
    }

    @Override
    public void onPriceClicked() {
        Intent intent = new Intent(activity, Edit1v1priceActivity.class);
        // A tap on the price opens the price editor, and its result returns to the activity's
        // onActivityResult with request code 8.
        activity.startActivityForResult(intent, 8);
    }
}
