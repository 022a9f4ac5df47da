/*
 * Creates ShouYiFragmentItem objects in memory, each identified by an integer tag, without reading
 * resources. The returned list is newly allocated on every call and holds only the tag-0 entry.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.module.personalfunc.shouyi.shouyiconfig.ShouYiFragmentItem;

import java.util.ArrayList;

public class ShouYiFragmentData {

    public static ArrayList<ShouYiFragmentItem> createShouYiFragmentItems() {
        ShouYiFragmentItem item0 = new ShouYiFragmentItem();
        item0.tag=0;
        ShouYiFragmentItem item1 = new ShouYiFragmentItem();
        item1.tag = 1;
        ShouYiFragmentItem item2 = new ShouYiFragmentItem();
        item2.tag = 2;

        ShouYiFragmentItem item3 = new ShouYiFragmentItem();
        item3.tag = 3;

        // only the first item is returned
        ArrayList<ShouYiFragmentItem> items = new ArrayList<>();
        items.add(item0);
        return items;
    }

}
