/*
 * Mutable holder for a single checked flag.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.adapter;

public class ToggleState {
    public boolean checked;
}
