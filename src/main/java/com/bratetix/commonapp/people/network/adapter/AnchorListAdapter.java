/*
 * A PagedAdapter over AnchorResponse items with a one-per-row layout. The optional
 * RoomUserListener is passed to PeopleRows at each bind.
 */
package com.bratetix.commonapp.people.network.adapter;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.AnchorResponse;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListener;

import java.util.ArrayList;

/**
 * Visitors (or recommended anchors) one to a row with the visit time. A click hands the user to
 * the online-user listener when one is set (a room's list), else opens the user's page.
 */
public class AnchorListAdapter extends PagedAdapter<AnchorResponse> {
    /**
     * When this is null, a click opens the user's page.
     */
    private RoomUserListener onlineUserListener;

    public AnchorListAdapter(Context context, ArrayList<AnchorResponse> anchors) {
        super(context, anchors);
    }

    public void setOnlineUserListener(RoomUserListener onlineUserListener) {
        this.onlineUserListener = onlineUserListener;
    }

    @Override
    int itemLayout() {
        return R.layout.item_people_user_list;
    }

    @Override
    void bindItem(PeopleHolder holder, AnchorResponse item) {
        // The listener is read at bind time, so rows bound before setOnlineUserListener keep the
        // old behaviour until rebound.
        PeopleRows.bindAnchor(activity, holder, item, onlineUserListener);
    }
}
