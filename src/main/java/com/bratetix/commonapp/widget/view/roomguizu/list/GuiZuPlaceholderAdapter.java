/*
 * Binds a RoomUser list in which null entries act as an empty or loading row and non-null entries
 * get no binding of their own. getItemViewType reports TYPE_EMPTY for null items.
 * afterBindViewHolder widens that row and, while loading is false, sets the flag and calls clear()
 * on the AdapterStub from setLoadMoreListener. Callers reset the flag with setLoading(false)
 * before the next empty-row bind can call clear() again.
 */
package com.bratetix.commonapp.widget.view.roomguizu.list;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class GuiZuPlaceholderAdapter extends BaseDataAdapter<GuiZuViewHolder,RoomUser> {
    private static final int TYPE_ITEM = 1;
    /**
     * TYPE_EMPTY marks null data entries and TYPE_ITEM marks all others.
     */
    private static final int TYPE_EMPTY = 0;
    private int pageSize = 5;
    private int spacing;
    private boolean loading = false;
    private AdapterStub loadMoreListener;
    private Activity activity;
    private View headerView;
    private int roomId;
    private int padding;

    public GuiZuPlaceholderAdapter(Context context, ArrayList<RoomUser> mDatas) {
        super(context, mDatas);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public int getItemViewType(int position) {
        RoomUser user = getItem(position);
        if (user == null) {
            return TYPE_EMPTY;
        }
        return TYPE_ITEM;
    }


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected GuiZuViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new GuiZuViewHolder(itemView);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setLoadMoreListener(AdapterStub loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    protected void afterBindViewHolder(GuiZuViewHolder holder, int position) {
        RoomUser user = getItem(position);
        if (user == null) {
            // With no header the row spans the screen width; with one it takes the header's
            // measured width, which reads 0 before layout.
            if (headerView == null) {
                // 如果没有header
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            // Only the first bind after a reset reaches clear(); for example, binding the same
            // null row three times while loading stays true calls it once.
            if (!loading) {
                loading = true;
                if (loadMoreListener != null) {
                    loadMoreListener.clear();
                }
            }

        }
    }


    private class UserClickListener implements View.OnClickListener{
        private User user;

        public UserClickListener(User user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
        }
    }
}
