/*
 * Bridges the tag view's TagClickListener, which it extends under the same simple name, to
 * SkillUserDynamicActivity's tagView and its scroll and reload methods.
 */
package com.bratetix.commonapp.module.skilluser;

import com.bratetix.commonapp.pojo.tag.TagItem;

/**
 * A tapped tag reloads the dynamics from the first page, scrolled back to the top.
 */
class TagClickListener extends com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagClickListener {
    final SkillUserDynamicActivity activity;

    TagClickListener(SkillUserDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(TagItem tagItem) {
        // The adapter marks the item only, so the view's selection is set here for the reload.
        activity.tagView.setSelectedTag(tagItem);
        // Scrolling before the reload keeps the first page in view.
        activity.scrollToTop();
        activity.reloadFromFirstPage();
    }
}
