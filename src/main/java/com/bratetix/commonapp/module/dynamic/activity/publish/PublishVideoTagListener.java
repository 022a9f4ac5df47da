/*
 * Records the highlighted tag on the PublishVideoActivity as the wheel moves. On dismissal,
 * tagView takes the recorded name, and it stays unchanged when nothing was recorded.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.bratetix.commonapp.pojo.tag.TagItem;

class PublishVideoTagListener extends TagPickerDialog.TagPickerListener {

    final PublishVideoActivity activity;

    PublishVideoTagListener(PublishVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSelect(TagItem tagItem) {
        activity.selectedTag = tagItem;
    }

    @Override
    public void onDismiss() {
        if (activity.selectedTag != null) {
            activity.tagView.setText(activity.selectedTag.name);
        }
    }
}
