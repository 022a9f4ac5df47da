/*
 * A PagedAdapter over AnchorResponse items with a grid row layout. It sizes each avatar from the
 * list view's width before handing the row to PeopleRows.bindAnchor.
 */
package com.bratetix.commonapp.people.network.adapter;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.AnchorResponse;

import java.util.ArrayList;

/**
 * Visitors (or recommended anchors) in a grid of square avatars with the visit time; a click
 * opens the user's page.
 */
public class AnchorGridAdapter extends PagedAdapter<AnchorResponse> {
    /**
     * Four columns unless the owner sets another value; this should match the grid layout manager.
     */
    private int spanCount = 4;

    public AnchorGridAdapter(Context context, ArrayList<AnchorResponse> anchors) {
        super(context, anchors);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    int itemLayout() {
        return R.layout.item_people_user_grid;
    }

    @Override
    void bindItem(PeopleHolder holder, AnchorResponse item) {
        // The width is zero before layout, so sizing is skipped then. For example, 1080px / 4
        // gives a 270px avatar height.
        if (sizeView != null && sizeView.getWidth() > 0) {
            holder.avatarView.getLayoutParams().height = sizeView.getWidth() / spanCount;
        }
        // Grid rows pass no listener, so a click always opens the user's page.
        PeopleRows.bindAnchor(activity, holder, item, null);
    }
}
