/*
 * Click callback class; onItemClick does nothing unless a subclass overrides it.
 */
package com.bratetix.commonapp.module.shop.fragment.vip.adapter;

public class PayTypeItemClickListener {
    public void onItemClick(int position) {

    }

}
