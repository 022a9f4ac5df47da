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
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListener;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

/**
 * Binds room users into grid cells and draws any null entry as a full-width loading footer. Each
 * cell's height comes from the footer view's width, or the screen width when there is none,
 * divided by spanCount; it is computed once and kept in itemWidth. Binding the footer calls
 * loadMoreListener.clear() once, until the controller resets loadMoreDone. Clicking a cell passes
 * the user's id to RoomUserListener.onTitleChanged.
 */
public class ShouHuGridAdapter extends BaseDataAdapter<ShouHuViewHolder, RoomUser> {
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

    public ShouHuGridAdapter(Context context, ArrayList<RoomUser> datas) {
        super(context, datas);
        pageSize = 25;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }
        if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_shouhulist_grid, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_shouhulist_grid, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        RoomUser item = getItem(position);
        if (item == null) {//为null时，为加载更多布局
            return TYPE_LOADING;
        }
        return TYPE_ITEM;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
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
            ShouHuItemClickListener clickListener = new ShouHuItemClickListener(item);
            // Zero means not yet measured; spanCount must already be nonzero. A 1080 px wide
            // recycler with spanCount 4 gives 270 px. If the recycler has not been laid out,
            // getWidth returns 0, so the value is worked out again on the next bind.
            if (itemWidth == 0) {
                if (footerView == null) {
                    itemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanCount;
                } else {
                    itemWidth = footerView.getWidth() / spanCount;
                }
            }
            // Only the height is set, to the per-column width.
            holder.itemView.getLayoutParams().height = itemWidth;

            if (holder.nameText != null) {
                holder.nameText.setText(item.nickname);
            }
            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(ApiUrl.avatarUrl(item.userid, item.update_avatar_time));
                holder.avatarView.setGuiZuLevel(item.guizhu);
                holder.avatarView.setVipInfo(item.vip_util, item.viplevel);
            }
            if (holder.icon != null) {
                holder.icon.setShouHu(item);
            }
            if (holder.timeText != null) {
                holder.timeText.setText(item.guard_time);
            }
            holder.itemView.setOnClickListener(clickListener);
        } else {
            // The footer row is widened to the recycler's width, or to the screen width when no
            // footer view is set.
            if (footerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = footerView.getWidth();
            }
            // Fires the load-more callback once per batch; later binds of the footer do nothing
            // until updateUsers calls setLoadMoreDone(false).
            if (!loadMoreDone) {
                loadMoreDone = true;
                if (loadMoreListener != null) {
                    loadMoreListener.clear();
                }
            }
        }

    }


    public void setListener(RoomUserListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the user from bind time. listener is read at click time, so a later setListener still
     * takes effect.
     */
    private class ShouHuItemClickListener implements View.OnClickListener {
        private RoomUser ru;

        public ShouHuItemClickListener(RoomUser ru) {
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
