/*
 * Lists a room's banned, kicked and blacklisted users in rows built in code, each with a name and
 * an "X" remove label. The list is the caller's own ArrayList, shown as it stands.
 * onBindViewHolder wires each remove label to remove, which picks the BlackListController call by
 * the item's type. setActivity must be called before a remove tap has any effect, and
 * setRoomNumber before a kick can be lifted for the right room.
 */
package com.bratetix.commonapp.module.userlist.black.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.module.userlist.black.BlackListController;
import com.bratetix.commonapp.pojo.user.black.BlackUserItem;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

/**
 * A room's banned, kicked and blacklisted users; each row's remove button lifts that entry (a ban
 * is lifted locally, a kick or a blacklist entry on the server), and the removal comes back as a
 * BlackUserRemoveData event.
 */
public class BlackUserAdapter extends RecyclerView.Adapter<BlackUserAdapter.Holder> {
    private final Context context;
    /**
     * Kept by reference, so changes the caller makes show once it notifies the adapter.
     */
    private final ArrayList<BlackUserItem> users;
    private BaseActivity activity;
    private String roomNumber;
    private BlackListController controller;

    /**
     * Finds its views by child index, so it depends on onCreateViewHolder adding the name first
     * and the remove label second.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView remove;

        Holder(LinearLayout itemView) {
            super(itemView);
            name = (TextView) itemView.getChildAt(0);
            remove = (TextView) itemView.getChildAt(1);
        }
    }

    public BlackUserAdapter(Context context, ArrayList<BlackUserItem> users) {
        this.context = context;
        this.users = users;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        // The row fills the list's width and wraps its height.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(context);
        name.setTextColor(Color.BLACK);
        TextView remove = new TextView(context);
        remove.setText("X");
        remove.setTextColor(Color.RED);
        // Width 0 with weight 1 lets the name take all the width the remove label leaves.
        layout.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(remove, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final BlackUserItem item = users.get(position);
        // A null user gives an empty name, but the remove label is still wired, and remove then
        // ignores the tap.
        holder.name.setText(item.user == null ? "" : item.user.nickname);
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(item);
            }
        });
    }

    private void remove(BlackUserItem item) {
        // Without a user id to send or an activity to pass to the controller, the tap is dropped.
        if (item.user == null || activity == null) {
            return;
        }
        if (controller == null) {
            controller = new BlackListController(activity.getApplication());
        }
        // A ban goes through publishRemove with only the user id. A kick also needs the room
        // number, which is passed as set and is null if setRoomNumber was never called. Anything
        // else is treated as a blacklist entry.
        if (item.type == BlackUserItem.BAN) {
            controller.publishRemove(item.user.id);
        } else if (item.type == BlackUserItem.KICK) {
            controller.unkickUser(activity, roomNumber, item.user.id);
        } else {
            controller.removeFromBlacklist(activity, item.user.id);
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
