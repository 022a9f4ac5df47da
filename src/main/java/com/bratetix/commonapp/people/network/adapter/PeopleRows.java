/*
 * Static helpers that fill a PeopleHolder. show() sets the name, summary and avatar. bindUser and
 * bindAnchor add an info line and a click listener on top of it; anchors get the visit time and
 * may go to a room listener.
 */
package com.bratetix.commonapp.people.network.adapter;

import android.app.Activity;
import android.view.View;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.people.network.UserListLoader;
import com.bratetix.commonapp.pojo.user.AnchorResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListener;

/**
 * Fills a people row; shared by the grid and list adapters.
 */
final class PeopleRows {
    /**
     * A private constructor, since the class holds only static helpers.
     */
    private PeopleRows() {
    }

    static void bindUser(Activity activity, PeopleHolder holder, User user) {
        show(activity, holder, user);
        if (holder.infoView != null) {
            // Gender and age are joined with one space, for example "女 22", assuming those getters
            // return such values.
            holder.infoView.setText(user.getGender() + " " + user.getAge());
        }
        // The lambda captures this user, so a recycled row opens the user it now shows.
        holder.itemView.setOnClickListener(v -> UserListLoader.openUserInfo(activity, user));
    }

    /**
     * An entry without its user shows nothing and opens nothing.
     */
    static void bindAnchor(Activity activity, PeopleHolder holder, AnchorResponse item, RoomUserListener listener) {
        if (item.anchor == null) {
            // The listener is cleared so that a recycled row cannot open the previous entry's
            // user.
            holder.itemView.setOnClickListener(null);
            return;
        }
        show(activity, holder, item.anchor);
        if (holder.infoView != null) {
            holder.infoView.setText(item.getFormatVisitTime());
        }
        // The listener is captured at bind time; a null listener means the user's page opens.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserSelected(item.anchor);
            } else {
                // The whole entry, not just its anchor, goes to openUserInfo.
                UserListLoader.openUserInfo(activity, item);
            }
        });
    }

    private static void show(Activity activity, PeopleHolder holder, User user) {
        holder.nameView.setText(user.nickname);
        if (holder.summaryView != null) {
            holder.summaryView.setText(user.summary);
            // Hidden when the summary is null or empty, so an empty line takes no space.
            holder.summaryView.setVisibility(user.summary == null || user.summary.isEmpty() ? View.GONE : View.VISIBLE);
        }
        // The avatar url is built from the user id and the avatar update time.
        ImageLoader.loadAvatar(activity, holder.avatarView, ApiUrl.avatarUrl(user.getUserId(), user.update_avatar_time));
    }
}
