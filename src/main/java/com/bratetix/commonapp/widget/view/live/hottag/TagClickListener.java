/*
 * Concrete callback with an empty default; override onTagClick to receive clicked tags.
 */
package com.bratetix.commonapp.widget.view.live.hottag;

import com.bratetix.commonapp.pojo.tag.TagItem;

public class TagClickListener {
    public void onTagClick(TagItem item) {

    }
}
