/*
 * Adapts RoomUser entries into user rows, and null entries into a loading-footer row.
 * createItemView inflates the footer for null entries. For users it picks a row layout by
 * layoutType: 20 gives the room layout, 75 the voice-room layout, and any other value the summary
 * layout. Binding a user fills whichever holder views exist: nickname, avatar with its guizhu and
 * VIP data, gender, level, user number, role icon and number label. It then attaches a click
 * listener that passes the user's fixed id to the RoomUserListener. Binding a footer sizes it and
 * fires the AdapterStub clear() once, guarded by loadMoreShown.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.common.list.holder.CommentViewHolder;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListener;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class RoomUserAdapter extends BaseDataAdapter<CommentViewHolder, RoomUser> {
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_ITEM = 1;
    private TxtCache txtCache;
    /**
     * Read only in createItemView, so changing it affects rows created afterwards, not views
     * already inflated; 20 selects the room layout, 75 the voice-room layout, anything else the
     * summary layout.
     */
    private int layoutType = 20;
    private Activity mActivity;
    private boolean loadMoreShown = false;
    private AdapterStub mAdapterStub;
    private View footerView;
    private String anchorId;

    public RoomUserAdapter(Context context, ArrayList<RoomUser> data) {
        super(context, data);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Null entries get the loading-footer layout; see getItemViewType.
        if (viewType == TYPE_EMPTY) {//到底了
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }
        if (viewType == TYPE_ITEM) {
            if (layoutType == 20) {//房间
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_roomonline, parent, false);
            } else if (layoutType == 75) {//语音房间
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_audio_online, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, parent, false);
            }
        } else {
            // getItemViewType returns only 0 or 1, so this branch runs only for other type values
            // handed in from outside.
            return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, parent, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Defaults to 1, equal to TYPE_ITEM; a null item at the position switches it to TYPE_EMPTY
        // (0).
        int type = 1;
        RoomUser o = getItem(position);
        if (o == null) {
            type = TYPE_EMPTY;
        }
        return type;
    }


    public void setLayoutType(int type) {
        layoutType = type;
    }

    @Override
    protected CommentViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new CommentViewHolder(view);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setLoadMoreShown(boolean loadMoreShown) {
        this.loadMoreShown = loadMoreShown;
    }

    public void setCallback(AdapterStub callback) {
        mAdapterStub = callback;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    @Override
    protected void afterBindViewHolder(CommentViewHolder holder, int position) {
        RoomUser o = getItem(position);
        if (o == null) {//填充空值
            // Uses the footer's laid-out width when one is set, otherwise the full display width
            // in pixels.
            if (footerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = footerView.getWidth();
            }
            // Set before calling clear() so the callback fires only once until
            // setLoadMoreShown(false) resets the flag.
            if (!loadMoreShown) {
                loadMoreShown = true;
                AdapterStub callback = mAdapterStub;
                if (callback != null) {
                    callback.clear();
                }
            }
            return;
        }

        // A new listener per bind captures this row's user, so a recycled view clicks through to
        // whichever user was bound to it last.
        UserClickListener listener = new UserClickListener(o);

        // Each holder view is null-checked because the same holder type wraps every layout that
        // createItemView can inflate.
        if (holder.nicknameView != null) {
            holder.nicknameView.setText(o.nickname);
        }

        if (holder.avatarView != null) {
            // The avatar URL is built from the fixed user id plus the avatar update time.
            holder.avatarView.setAvatarUrl(ApiUrl.avatarUrl(o.fixUserId(), o.update_avatar_time));
            holder.avatarView.setGuiZuLevel(o.guizhu);
            holder.avatarView.setVipInfo(o.vip_util, o.viplevel);
        }

        if (holder.genderView != null) {
            holder.genderView.setGender(o.gender);
        }

        if (holder.levelView != null) {
            holder.levelView.setLevel(o.fixRichLevel());
        }
        if (holder.userNumberView != null) {
            holder.userNumberView.setText(o.fixUserNumber());
        }
        if (holder.roleIconView != null) {
            // The anchor check comes first, so an anchor who is also an admin shows the anchor
            // icon; a null anchorId makes equals false and falls through to the admin check.
            if (o.userid.equals(anchorId)) {
                holder.roleIconView.setImageResource(R.drawable.anchor_chat);
                holder.roleIconView.setVisibility(View.VISIBLE);
            } else if (o.isAdmin()) {
                holder.roleIconView.setImageResource(R.drawable.admin_chat);
                holder.roleIconView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so rows with and without a
                // role stay aligned.
                holder.roleIconView.setVisibility(View.INVISIBLE);
            }
        }
        if (holder.userNumberLabelView != null) {
            // The TxtCache is fetched once on the first bind that needs the label and reused for
            // every later row.
            if (txtCache == null) {
                txtCache = TxtCache.getCache(App.getApp());
            }
            holder.userNumberLabelView.setText(txtCache.usernumber_name);
        }
        holder.itemView.setOnClickListener(listener);
    }

    private class UserClickListener implements View.OnClickListener {
        private RoomUser user;

        public UserClickListener(RoomUser user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            // clickCallback is read at click time, so a callback set after binding still receives
            // clicks; with none set the click does nothing.
            if (clickCallback != null) {
                clickCallback.onTitleChanged(user.fixUserId());
            }
        }
    }

    private RoomUserListener clickCallback;

    public void setClickCallback(RoomUserListener clickCallback) {
        this.clickCallback = clickCallback;
    }
}
