/*
 * Binds users into a paged grid through the PagedAdapter base, which holds the activity and
 * sizeView used here. This class adds the grid cell layout and sets each avatar's height before
 * the shared PeopleRows binding runs.
 */
package com.bratetix.commonapp.people.network.adapter;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.User;

import java.util.ArrayList;

/**
 * Users in a grid of square avatars with the name below; a click opens the user's page.
 */
public class UserGridAdapter extends PagedAdapter<User> {
    /**
     * Number of grid columns, 4 by default. It must not be zero, because bindItem divides the list
     * width by it.
     */
    private int spanCount = 4;

    public UserGridAdapter(Context context, ArrayList<User> users) {
        super(context, users);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    int itemLayout() {
        return R.layout.item_people_user_grid;
    }

    @Override
    void bindItem(PeopleHolder holder, User user) {
        // Cells are square: the list width split into spanCount columns.
        if (sizeView != null && sizeView.getWidth() > 0) {
            // Example: a list 1080 pixels wide with 4 columns gives each avatar a height of 270
            // pixels. Before the first layout the width is 0, so the height is left as the layout
            // sets it.
            holder.avatarView.getLayoutParams().height = sizeView.getWidth() / spanCount;
        }
        PeopleRows.bindUser(activity, holder, user);
    }
}
