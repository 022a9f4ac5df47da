/*
 * Handles a hot-tag click by marking that tag selected in the fragment's tag list, scrolling users
 * to the top and reloading them.
 */
package com.bratetix.commonapp.module.befriend.fragment;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.hottag.TagClickListener;

class TagSelectHandler extends TagClickListener {
    final BefriendFragment owner;

    TagSelectHandler(BefriendFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onTagClick(TagItem tagItem) {
        owner.tagListView.setSelectedTag(tagItem);
        // The user list may not exist yet, so the scroll is skipped when it is null.
        if (owner.userListView != null) {
            owner.userListView.scrollToPosition(0);
        }
        owner.refreshUsers();
    }
}
