/*
 * Binds each entry of the shared user list to one plain text row from simple_list_item_1, which
 * shows the nickname.
 */
package com.bratetix.commonapp.module.search.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.pojo.user.User;

import java.util.ArrayList;

/**
 * Names of the users near the chosen place; a null entry is an empty full-width row.
 */
class AmapUserAdapter extends RecyclerView.Adapter<AmapUserAdapter.UserHolder> {

    /**
     * This is the caller's list itself, not a copy: the activity clears and refills it, then calls
     * notifyDataSetChanged so the rows follow.
     */
    private final ArrayList<User> users;

    AmapUserAdapter(ArrayList<User> users) {
        this.users = users;
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new UserHolder(view);
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        User user = users.get(position);
        // A null entry binds an empty string, so a reused row does not keep an old name.
        holder.nameView.setText(user != null ? user.nickname : "");
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        UserHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
