/*
 * Forwards a tapped pay type's position to selectPayType on the BalanceChargePage held in outer.
 */
package com.bratetix.commonapp.module.personalfunc.balance.b;

import com.bratetix.commonapp.module.shop.fragment.vip.adapter.PayTypeItemClickListener;

class ChargeItemListener extends PayTypeItemClickListener {
    final  BalanceChargePage outer;

    ChargeItemListener(BalanceChargePage balanceChargePage){
        super();
        this.outer =balanceChargePage;
    }

            @Override
            public void onItemClick(int position) {
                outer.selectPayType(position);
            }
        }
