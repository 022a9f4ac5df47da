/*
 * Handles a tap in ChargeMainActivity's charge list. It makes the tapped item the only selected
 * one, refreshes the adapter and scrolls the list near that item. If the activity has no pay info
 * yet, it builds it.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import com.bratetix.commonapp.module.personalfunc.balance.a.ItemClickListener;
import com.bratetix.commonapp.pojo.balance.BalanceItem;

class ChargeItemSelectListener extends ItemClickListener {
    final ChargeMainActivity activity;

    ChargeItemSelectListener(ChargeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int pos) {
        for (BalanceItem item : activity.balanceItems) {
            item.selected = false;
        }
        // pos must be a valid index into balanceItems, or this throws IndexOutOfBoundsException.
        activity.balanceItems.get(pos).selected = true;
        activity.balanceAdapter.notifyDataSetChanged();

        // Example: a tap at 5 scrolls item 3 to the start, leaving two items before the tapped
        // one; a tap at 1 gives -1, which is clamped to 0.
        pos -= 2;
        if (pos < 0) {
            pos = 0;
        }
        activity.layoutManager.scrollToPositionWithOffset(pos, 0);

        if (activity.payInfo == null) {
            activity.initPayInfo();
        }
    }
}
