/*
 * Shows notice entries in a RecyclerView, where a null entry in the list stands for a loading
 * footer row. getItemViewType marks each position as footer or item. createItemView then picks a
 * layout from that type and from the noticeType the caller set. afterBindViewHolder fills in text,
 * avatar and click handling for items, or sizes the footer. The first footer bind notifies
 * footerListener once, and setFooterShown(false) lets it notify again. Taps navigate using the
 * Activity given to setActivity, which must be set before a row is tapped.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip.notice;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.dynamic.DynamicDataManager;
import com.bratetix.commonapp.people.network.UserListLoader;
import com.bratetix.commonapp.pojo.message.NoticeItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

/**
 * 消息提醒
 */
public class NoticeAdapter extends BaseDataAdapter<NoticeViewHolder, NoticeItem> {
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Defaults to 41, which matches neither 42 nor 43 in createItemView, so items use the
     * item_notice_post fallback until setNoticeType changes it.
     */
    private int noticeType = 41;
    private int cachedWidth;
    /**
     * One-shot flag: it becomes true once the footer has been bound and footerListener notified.
     * Setting it back to false lets the next footer bind notify again.
     */
    private boolean footerShown = false;
    private AdapterStub footerListener;
    private View footerView;
    private Activity activity;

    public NoticeAdapter(Context context, ArrayList<NoticeItem> list) {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position) {
        // A position whose item is null gets the footer type, so a null entry in the list is drawn
        // as the loading row.
        NoticeItem item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM) {
            // Type 43 and the fallback both inflate item_notice_post; only 42 gets
            // item_notice_fav. The choice follows the adapter-wide noticeType, not the row, so
            // changing it later affects only views created afterwards.
            if (noticeType == 43) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_notice_post, parent, false);
            }
            if (noticeType == 42) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_notice_fav, parent, false);
            }
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_notice_post, parent, false);
    }

    @Override
    protected NoticeViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new NoticeViewHolder(view);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
    }

    public void setFooterListener(AdapterStub listener) {
        this.footerListener = listener;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    protected void afterBindViewHolder(NoticeViewHolder holder, int position) {
        NoticeItem item = getItem(position);
        if (item != null) {
            NoticeClickListener listener = new NoticeClickListener(item);
            if (cachedWidth == 0) {
                if (footerView == null) {
                    cachedWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
                } else {
                    cachedWidth = footerView.getWidth();
                }
            }
            // The holder looks up tv_txt and avatarView by id, and a layout without one of them
            // leaves that field null, hence the checks.
            if (holder.contentView != null) {
                holder.contentView.setText(item.comment_content);
            }
            // getUser() is dereferenced whenever the avatar view exists, so item rows shown with
            // that layout need a user.
            User user = item.getUser();
            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(ApiUrl.avatarUrl(user.id, user.update_avatar_time));
                holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
                holder.avatarView.setGuiZuLevel(user.guizhu);
            }


            holder.itemView.setOnClickListener(listener);

        } else {
            // The footer is stretched to footerView's width, or to the screen width when no
            // footerView was set. A footerView that has not been laid out yet reports 0.
            if (footerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = footerView.getWidth();
            }
            // Only the first footer bind after a reset calls clear(); later rebinds while
            // scrolling skip it.
            if (!footerShown) {
                footerShown = true;
                if (footerListener != null) {
                    footerListener.clear();
                }
            }
        }
    }

    private class NoticeClickListener implements View.OnClickListener {
        private NoticeItem item;

        public NoticeClickListener(NoticeItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // Follow notices open the sender's profile, other notices open the attached post, and
            // a notice with neither does nothing on tap.
            if (item.isFollow()) {
                UserListLoader.openUserInfo(activity, item.getUser().id);
            } else if (item.post != null) {
                DynamicDataManager.openDynamicItem(activity, item.post);
            }
        }
    }
}
