/*
 * Click callback class; onItemClick does nothing unless a subclass overrides it.
 */
package com.bratetix.commonapp.module.shop.fragment.vip.adapter;

public class VipItemClickListener {
    public void onItemClick(int position) {

    }

}
