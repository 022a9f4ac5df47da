/*
 * Keeps exactly one BalanceItem selected in BalanceFragment's list when a row is tapped, then
 * scrolls so the chosen row sits near the top.
 */
package com.bratetix.commonapp.module.personalfunc.balance.b;

import com.bratetix.commonapp.module.personalfunc.balance.a.ItemClickListener;
import com.bratetix.commonapp.pojo.balance.BalanceItem;

class FragmentSelectListener extends ItemClickListener {
    final BalanceFragment fragment;

    FragmentSelectListener(BalanceFragment balanceFragment) {
        super();
        this.fragment = balanceFragment;
    }

    @Override
    public void onItemClick(int position) {
        for (BalanceItem item : fragment.items) {
            item.selected = false;
        }
        fragment.items.get(position).selected = true;
        fragment.adapter.notifyDataSetChanged();
        // The scroll target is two rows above the tapped one, clamped at 0. Tapping row 5 puts row
        // 3 at the top; tapping row 1 puts row 0 there.
        position = position - 2;
        if (position < 0) {
            position = 0;
        }
        fragment.recyclerView.scrollToPositionWithOffset(position, 0);
    }
}
