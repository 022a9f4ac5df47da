/*
 * Serializable filter option: display text, sort, price and size values, and the checked flag that
 * marks the selected row.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.adapter;

import java.io.Serializable;

public class LiangHaoFilterItem implements Serializable {
    public String text;
    public String sort;
    public String price;
    public String size;
    public boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
