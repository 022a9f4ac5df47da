/*
 * A click callback with an empty body; subclasses override onSelect to receive the clicked
 * position.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu.adapter;

public class ShouHuSelectListener {
    public void onSelect(int position){

    }
}
