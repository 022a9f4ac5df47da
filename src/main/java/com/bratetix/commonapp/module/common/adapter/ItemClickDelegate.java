/*
 * Row click handler that forwards each click to the owning adapter's current clickListener,
 * reading it at click time and doing nothing while it is null.
 */
package com.bratetix.commonapp.module.common.adapter;

import android.view.View;

class ItemClickDelegate implements View.OnClickListener {
    final EmptyDataAdapter owner;

    ItemClickDelegate(EmptyDataAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.clickListener != null) {
            owner.clickListener.onClick(view);
        }
    }
}
