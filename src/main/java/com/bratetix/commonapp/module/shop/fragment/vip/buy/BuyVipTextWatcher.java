/*
 * Keeps BuyVipActivity's other-user state in step with its number input by writing the activity's
 * package-private fields after every edit.
 */
package com.bratetix.commonapp.module.shop.fragment.vip.buy;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class BuyVipTextWatcher implements TextWatcher {

    final BuyVipActivity activity;

    BuyVipTextWatcher(BuyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any text sets mode 1 and the lookup label; empty text sets mode 0, which makes the next
        // otherokLL tap refill the signed-in user.
        if (activity.numberInput.getText().toString().length() > 0) {
            activity.otherStateView.setText(activity.getResources().getString(R.string.shop_buyzuojia_otherok));
            activity.otherMode = 1;
        } else {
            activity.otherStateView.setText(activity.getResources().getString(R.string.shop_buyzuojia_otherno));
            activity.otherMode = 0;
        }
    }
}
