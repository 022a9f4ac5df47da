/*
 * Relays the one-to-one toggle view's events to PersonalSingleActivity. A toggle change passes the
 * new state and money string to changeOtoState, and a price tap opens Edit1v1priceActivity.
 */
package com.bratetix.commonapp.module.personal;

import android.content.Intent;

import com.bratetix.commonapp.module.editinfo.widget.Edit1v1priceActivity;
import com.bratetix.commonapp.widget.view.user.oto.OtoToggleView;

class PersonalOtoListener extends OtoToggleView.ToggleListener {
    private final PersonalSingleActivity activity;

    PersonalOtoListener(PersonalSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggleChanged(boolean isOn, String money) {
        activity.changeOtoState(isOn, money);
    }

    @Override
    public void onPriceClicked() {
        Intent intent = new Intent(activity, Edit1v1priceActivity.class);
        // The result returns to the activity's onActivityResult under request code 8.
        activity.startActivityForResult(intent, 8);
    }
}
