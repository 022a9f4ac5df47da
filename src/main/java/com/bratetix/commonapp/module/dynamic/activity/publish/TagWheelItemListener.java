/*
 * Keeps the dialog's selectedTag in step with the wheel and forwards each new item to the
 * listener's onSelect. The index argument is ignored.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.bratetix.commonapp.pojo.tag.TagItem;

import lib.wheelview.one.widget.WheelView;

class TagWheelItemListener implements WheelView.OnWheelItemSelectedListener<TagItem> {
    final TagPickerDialog picker;

    TagWheelItemListener(TagPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelected(int i, TagItem tagItem) {
        picker.selectedTag = tagItem;
        if (picker.listener != null) {
            picker.listener.onSelect(picker.selectedTag);
        }
    }
}
