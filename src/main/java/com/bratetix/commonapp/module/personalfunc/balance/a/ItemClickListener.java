package com.bratetix.commonapp.module.personalfunc.balance.a;

/**
 * Concrete base class with an empty default, so subclasses override only what they need.
 */
public class ItemClickListener {
    /**
     * Called when the item at the given adapter position is clicked.
     */
    public void onItemClick(int position) {

    }
}
