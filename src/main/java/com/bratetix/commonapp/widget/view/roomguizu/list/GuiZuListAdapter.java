/*
 * Turns a list of RoomUser entries into RecyclerView rows: a null entry stands for a loading
 * footer and every other entry is a user row. getItemViewType picks the type from whether the item
 * is null, and createItemView inflates the matching layout. afterBindViewHolder either sizes the
 * footer and calls clear() on the AdapterStub from setLoadMoreListener, or fills the row's widgets
 * and attaches a click listener. The loading flag is shared between binding and setLoading: a
 * footer bind sets it, and the caller must call setLoading(false) before another footer bind can
 * call clear() again. Row clicks go to the listener set with setOnItemClickListener.
 */
package com.bratetix.commonapp.widget.view.roomguizu.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuImgView;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListener;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class GuiZuListAdapter extends BaseDataAdapter<GuiZuViewHolder, RoomUser> {

    /**
     * These are the type numbers returned by getItemViewType; a null entry in the data list maps
     * to TYPE_FOOTER and every non-null entry maps to TYPE_ITEM.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;
    private int pageSize = 24;
    private int spacing;
    /**
     * The first footer bind sets this to true and it stays true until setLoading(false), so
     * repeated binds of the same footer call loadMoreListener.clear() only once per load.
     */
    private boolean loading = false;
    private AdapterStub loadMoreListener;
    private Activity activity;
    private RoomUserListener onItemClickListener;
    private View headerView;
    /**
     * Fetched from TxtCache on the first bind whose row has a number-prefix view, then reused for
     * every later row.
     */
    private TxtCache txtCache;

    public GuiZuListAdapter(Context context, ArrayList<RoomUser> mDatas) {
        super(context, mDatas);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_guizulist, parent, false);
        }
        // Any view type other than the two constants also gets the user row layout.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_room_guizulist, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        RoomUser user = getItem(position);
        if (user == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }


    @Override
    protected GuiZuViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new GuiZuViewHolder(itemView);

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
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
            // Sizes the footer to the full screen width, or to the header's current width;
            // getWidth() reads 0 until the header has been laid out.
            if (headerView == null) {
                // 如果没有header
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            if (!loading) {
                loading = true;
                if (loadMoreListener != null) {
                    loadMoreListener.clear();
                }
            }

        } else {

            // A new listener on each bind captures this row's user, so a recycled holder reports
            // the user it was bound to last.
            RoomUserClickListener listener = new RoomUserClickListener(user);

            if (holder.nameView != null) {
                holder.nameView.setText(user.nickname);
            }
            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(ApiUrl.avatarUrl(user.userid, user.update_avatar_time));
                holder.avatarView.setGuiZuLevel(user.guizhu);
                holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
            }

            if (holder.genderView != null) {
                // Gender is always cleared to null here, whatever the user data holds.
                holder.genderView.setGender(null);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(user.richlevel);
            }
            if (holder.guiZuImgView != null) {
                holder.guiZuImgView.setGuiZuLevel(user.guizhu);
            }
            if (holder.numberView != null) {
                holder.numberView.setText(user.usernumber);
            }
            if (holder.haomaPreView != null) {
                if (txtCache == null) {
                    txtCache = TxtCache.getCache(App.getApp());
                }
                holder.haomaPreView.setText(txtCache.usernumber_name);
            }
            holder.itemView.setOnClickListener(listener);
        }
    }


    public void setOnItemClickListener(RoomUserListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Reads onItemClickListener at click time, so a listener set after the rows are bound still
     * receives clicks; it passes the bound user's userid to onTitleChanged.
     */
    private class RoomUserClickListener implements View.OnClickListener {

        private RoomUser user;

        public RoomUserClickListener(RoomUser user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onTitleChanged(user.userid);
            }
        }
    }
}
