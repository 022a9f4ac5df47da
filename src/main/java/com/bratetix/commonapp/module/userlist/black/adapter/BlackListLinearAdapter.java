/*
 * Shows blacklisted or kicked users one per row, with a null item standing for the load-more
 * footer. The base data adapter inflates each row through createItemView and wraps it in Holder.
 * It then calls afterBindViewHolder, which either binds a user or, for the footer, asks
 * adapterListener for more. The loadingMore flag makes that request happen once per page, and the
 * owner clears it with setLoadingMore. Remove taps go through a BlackListController made on first
 * use, and they need the activity to be a BaseActivity.
 */
package com.bratetix.commonapp.module.userlist.black.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.userlist.black.BlackListController;
import com.bratetix.commonapp.pojo.user.black.BlackUserItem;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

/**
 * 黑名单列表（每行一人）。A row opens the user's page; its remove button takes the user off the
 * blacklist, or lifts the kick when a room id is set. The trailing null item is the load-more
 * footer: binding it asks the adapter listener for the next page once.
 */
public class BlackListLinearAdapter extends BaseDataAdapter<BlackListLinearAdapter.Holder, BlackUserItem> {
    /**
     * The view type depends only on whether the item is null, so a null anywhere in the list
     * renders as a footer, not just at the end.
     */
    private static final int TYPE_USER = 0;
    private static final int TYPE_FOOTER = 1;

    private Activity activity;
    private AdapterStub adapterListener;
    private String roomId;
    private int pageSize;
    /**
     * Set true when the footer asks for a page. Only setLoadingMore clears it, so until then
     * binding the footer again requests nothing.
     */
    private boolean loadingMore;
    /**
     * Made on the first remove tap with the activity's Application, and reused for later taps.
     */
    private BlackListController controller;

    /**
     * Footer rows get the same Holder, but afterBindViewHolder never touches their views.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        AvatarView avatarView;
        TextView nameView;
        TextView removeView;

        Holder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarView);
            nameView = itemView.findViewById(R.id.tv_name);
            removeView = itemView.findViewById(R.id.tv_remove);
        }
    }

    public BlackListLinearAdapter(Activity activity, ArrayList<BlackUserItem> list) {
        super(activity, list);
        this.activity = activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAdapterListener(AdapterStub adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    protected int getItemLayout() {
        return R.layout.item_black_user;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) == null ? TYPE_FOOTER : TYPE_USER;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        // Footer rows use item_black_footer. Other rows use getItemLayout, which a subclass may
        // override.
        int layout = viewType == TYPE_FOOTER ? R.layout.item_black_footer : getItemLayout();
        return LayoutInflater.from(getContext()).inflate(layout, parent, false);
    }

    @Override
    protected Holder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new Holder(view);
    }

    @Override
    protected void afterBindViewHolder(Holder holder, int position) {
        final BlackUserItem item = getItem(position);
        if (item == null) {
            // The flag is set before the call, so a rebind of the footer while the page loads does
            // not ask twice. With no listener nothing is requested and the flag stays false.
            if (!loadingMore && adapterListener != null) {
                loadingMore = true;
                adapterListener.clear();
            }
            return;
        }
        // A user item without user data gets no name, avatar or click handlers.
        if (item.user == null) {
            return;
        }
        holder.nameView.setText(item.user.nickname);
        holder.avatarView.setAvatarUrl(item.user.avatar);
        // Listeners are set on every bind because holders are recycled and must point at the item
        // now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlackListController.openUserInfo(activity, item.user);
            }
        });
        holder.removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(item);
            }
        });
    }

    private void remove(BlackUserItem item) {
        // The controller's calls take a BaseActivity, so with any other activity a tap on remove
        // does nothing.
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        if (controller == null) {
            controller = new BlackListController(activity.getApplication());
        }
        // A kick is lifted only when a room id is known. A KICK item with no room id, like any
        // other type, is removed from the blacklist instead.
        if (item.type == BlackUserItem.KICK && roomId != null) {
            controller.unkickUser((BaseActivity) activity, roomId, item.user.id);
        } else {
            controller.removeFromBlacklist((BaseActivity) activity, item.user.id);
        }
    }
}
