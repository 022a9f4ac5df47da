/*
 * Callback base class with empty methods, so callers override only the events they need.
 */
package com.bratetix.commonapp.widget.view.dynamic.dynamictagview;

import com.bratetix.commonapp.pojo.tag.TagItem;

public class TagClickListener {

    public void onTagSelected(TagItem tagItem) {

    }
    public void onTagClicked(TagItem tagItem,int position) {

    }
}
