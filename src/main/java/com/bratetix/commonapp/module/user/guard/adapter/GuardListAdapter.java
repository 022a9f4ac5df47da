/*
 * Adapter for the guard cells on the user info page, built on BaseDataAdapter. createItemView
 * inflates the cell, createViewHolder wraps it, and afterBindViewHolder fills it and may force a
 * fixed size. Clicks go to the adapter's own onClick, which reads the RoomUser stored in the view
 * tag. A click opens a user page only after setActivity has been called.
 */
package com.bratetix.commonapp.module.user.guard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

/**
 * 用户资料页的守护列表：头像和昵称，点击打开该守护的资料页
 */
public class GuardListAdapter extends BaseDataAdapter<GuardListAdapter.GuardViewHolder, RoomUser> implements View.OnClickListener {

    /**
     * Both stay 0 until setItemSize is called; the size is applied only when both are positive.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Used to start the user page. While it is null, clicks on cells do nothing.
     */
    private Activity activity;

    public GuardListAdapter(Context context, ArrayList<RoomUser> guards) {
        super(context, guards);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * A size of 0 leaves the cell at its layout size.
     */
    public void setItemSize(int width, int height) {
        this.itemWidth = width;
        this.itemHeight = height;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_userinfo_guard, parent, false);
    }

    @Override
    protected GuardViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new GuardViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(GuardViewHolder holder, int position) {
        // Both sizes must be positive. For example, setItemSize(200, 0) leaves the layout's own
        // size. The existing layout params are changed in place on every bind.
        if (itemWidth > 0 && itemHeight > 0) {
            holder.itemView.getLayoutParams().width = itemWidth;
            holder.itemView.getLayoutParams().height = itemHeight;
        }
        RoomUser guard = getItem(position);
        // The tag is set even when the guard is null, so onClick then sees null and returns.
        holder.itemView.setTag(guard);
        holder.itemView.setOnClickListener(this);
        if (guard != null) {
            holder.nameView.setText(guard.nickname);
            // The avatar URL is built from the user id and update_avatar_time, so it changes when
            // the avatar is updated.
            ImageLoader.loadAvatar(getContext(), holder.avatarView, ApiUrl.avatarUrl(guard.userid, guard.update_avatar_time));
        }
    }

    @Override
    public void onClick(View v) {
        RoomUser guard = (RoomUser) v.getTag();
        if (guard != null && activity != null) {
            Intent intent = new Intent();
            intent.putExtra("USERID", guard.userid);
            ActivityRouter.getRoute("USERINFOACTIVITY").startActivity(activity, intent);
        }
    }

    public static class GuardViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;

        public GuardViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_guard_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_guard_name);
        }
    }
}
