/*
 * Applies the same single selection and scroll to BalanceChargePage's list, then updates that page
 * from the chosen item.
 */
package com.bratetix.commonapp.module.personalfunc.balance.b;

import com.bratetix.commonapp.module.personalfunc.balance.a.ItemClickListener;
import com.bratetix.commonapp.pojo.balance.BalanceItem;

class PresenterSelectListener extends ItemClickListener {
    final BalanceChargePage presenter;

    PresenterSelectListener(BalanceChargePage balanceChargePage) {
        super();
        this.presenter = balanceChargePage;
    }

    @Override
    public void onItemClick(int position) {
        for (BalanceItem item : presenter.items) {
            item.selected = false;
        }
        presenter.items.get(position).selected = true;
        presenter.adapter.notifyDataSetChanged();
        // Example: tapping row 4 scrolls row 2 to the top, and rows 0 and 1 scroll to row 0.
        int scrollPosition = position - 2;
        if (scrollPosition < 0) {
            scrollPosition = 0;
        }
        presenter.recyclerView.scrollToPositionWithOffset(scrollPosition, 0);
        // Price and services follow the selected item's balance only when dataView exists;
        // otherwise showDefault is called instead.
        if (presenter.dataView != null) {
            presenter.updatePrice(presenter.items.get(position).balance);
            presenter.updateServices(presenter.items.get(position).balance);
        } else {
            presenter.showDefault();
        }

    }
}
