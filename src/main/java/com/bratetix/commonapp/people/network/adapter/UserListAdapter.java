/*
 * Gives the PagedAdapter base a one-per-row layout and a per-user binding. Unlike the grid, it
 * leaves the avatar size to the layout.
 */
package com.bratetix.commonapp.people.network.adapter;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.User;

import java.util.ArrayList;

/**
 * Users one to a row: avatar, name, gender and age, summary; a click opens the user's page.
 */
public class UserListAdapter extends PagedAdapter<User> {

    public UserListAdapter(Context context, ArrayList<User> users) {
        super(context, users);
    }

    @Override
    int itemLayout() {
        return R.layout.item_people_user_list;
    }

    @Override
    void bindItem(PeopleHolder holder, User user) {
        // Uses the same shared binding as the grid, without sizing any cell.
        PeopleRows.bindUser(activity, holder, user);
    }
}
