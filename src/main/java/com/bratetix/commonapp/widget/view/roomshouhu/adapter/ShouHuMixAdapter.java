/*
 * Binds room users into list rows showing a name, an avatar and the days of guard left, and draws
 * a null entry as a full-width loading footer. As in the grid adapter, binding the footer calls
 * loadMoreListener.clear() once until loadMoreDone is reset, and clicking a row passes the user's
 * id to RoomUserListener.onTitleChanged. Unlike the grid adapter, it leaves row sizes to the
 * layout.
 */
package com.bratetix.commonapp.widget.view.roomshouhu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListener;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class ShouHuMixAdapter extends BaseDataAdapter<ShouHuViewHolder, RoomUser> {
    private static final int TYPE_LOADING = 0;
    private static final int TYPE_ITEM = 1;
    private int itemWidth;
    private int spanCount;
    private Activity activity;
    private AdapterStub loadMoreListener;
    private int pageSize;
    private View footerView;
    private RoomUserListener listener;
    private boolean loadMoreDone = false;

    public ShouHuMixAdapter(Context context, ArrayList<RoomUser> datas) {
        super(context, datas);
        // The controller's init replaces this default through setPageSize.
        pageSize = 5;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }
        if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_mix_shouhu_list, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_mix_shouhu_list, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        RoomUser item = getItem(position);
        if (item == null) {//为null时，为加载更多布局
            return TYPE_LOADING;
        }
        return TYPE_ITEM;
    }

    @Override
    protected ShouHuViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {

        return new ShouHuViewHolder(convertView);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLoadMoreDone(boolean loadMoreDone) {
        this.loadMoreDone = loadMoreDone;
    }

    public void setLoadMoreListener(AdapterStub loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    protected void afterBindViewHolder(ShouHuViewHolder holder, int position) {
        RoomUser item = getItem(position);
        if (item != null) {
            ShouHuMixItemClickListener clickListener = new ShouHuMixItemClickListener(item);

            if (holder.nameText != null) {
                holder.nameText.setText(item.nickname);
            }
            if (holder.avatarImage != null) {
                // Loads the avatar into a plain image view; the grid adapter uses AvatarView with
                // level and VIP data instead.
                ImageLoader.loadAvatar(getContext(), holder.avatarImage, ApiUrl.avatarUrl(item.userid, item.update_avatar_time));
            }
            if (holder.icon != null) {
                holder.icon.setShouHu(item);
            }
            if (holder.timeText != null) {
                // room_mixuserlist_shouhu_shengyu is a format pattern that receives
                // getGuardLeftDay.
                holder.timeText.setText(String.format(getContext().getResources().getString(R.string.room_mixuserlist_shouhu_shengyu), item.getGuardLeftDay()));
            }
            holder.itemView.setOnClickListener(clickListener);
        } else {
            // The footer is as wide as the recycler passed in as footerView, or the screen before
            // one is set.
            if (footerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = footerView.getWidth();
            }
            // Repeated binds of the footer fire the callback only once; the controller's
            // setLoadMoreDone(false) re-arms it.
            if (!loadMoreDone) {
                loadMoreDone = true;
                if (loadMoreListener != null) {
                    loadMoreListener.clear();
                }
            }
        }
    }

    public void setListener(RoomUserListener listener) {
        this.listener=listener;
    }

    /**
     * A new listener is made on each bind, so a recycled row reports the user it currently shows.
     */
    private class ShouHuMixItemClickListener implements View.OnClickListener {
        private RoomUser ru;

        public ShouHuMixItemClickListener(RoomUser ru) {
            this.ru = ru;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onTitleChanged(ru.userid);
            }
        }
    }
}
