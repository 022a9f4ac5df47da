/*
 * Keeps BuyZuoJiaActivity's selectMode and otherTextView label in step with whether the number
 * field has text, for typed and programmatic edits alike.
 */
package com.bratetix.commonapp.module.shop.fragment.zuojia.buy;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class BuyZuoJiaTextWatcher implements TextWatcher {

    final BuyZuoJiaActivity activity;

    BuyZuoJiaTextWatcher(BuyZuoJiaActivity activity) {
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
        // Any text at all means search by number (mode 1, "otherok" label); an empty field means
        // mode 0 with the "otherno" label.
        if (activity.numberEdit.getText().toString().length() > 0) {
            activity.otherTextView.setText(activity.getResources().getString(R.string.shop_buyzuojia_otherok));
            activity.selectMode = 1;
        } else {
            activity.otherTextView.setText(activity.getResources().getString(R.string.shop_buyzuojia_otherno));
            activity.selectMode = 0;
        }

    }
}
