/*
 * Drives a ranking RecyclerView. Callers configure it with the setters, give it the list and the
 * view, call init, then pass each loaded page to onLoadResult, which fills the given items list
 * and redraws. A podium entry is a synthetic RankItem whose rankItem1, rankItem2 and rankItem3
 * hold the top places, and the inner ItemAdapter chooses the row layout from whether rankItem1 is
 * set. rankType decides whose user and value each place shows. listType decides the row numbering
 * and the description.
 */
package com.bratetix.commonapp.rank;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.rank.holder.RankItemHolder;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonapp.widget.view.user.RankDesView;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

/**
 * 排行榜列表。listType 1 shows the first three entries of the first page as one podium row; 3
 * describes online time, 4 room contribution. rankType picks receivers (0) or consumers (1).
 */
public class RankListAdapter {

    /**
     * View type of the podium row; TYPE_ITEM is a row with one entry.
     */
    private static final int TYPE_TOP3 = 1;
    private static final int TYPE_ITEM = 2;

    private Activity activity;
    private MyRecyclerView recyclerView;
    private ArrayList<RankItem> list;
    private ItemAdapter adapter;
    /**
     * Podium background, applied again on every podium bind. It stays null until setBitmap is
     * called.
     */
    private Bitmap bitmap;
    /**
     * Gravity of the place number in single rows. It is 0 until setGravity is called.
     */
    private int gravity;
    /**
     * 1 shows each entry's consumer and item_all_balance. Any other value shows the receiver and
     * receiver_got_ticket.
     */
    private int rankType = 0;
    /**
     * 1 builds the podium and numbers the rows after it from 4. 3 and 4 change only the
     * description. Other values give plain rows numbered from 1.
     */
    private int listType = 1;
    /**
     * Description mode used only when listType is not 1, 3 or 4.
     */
    private int mode = RankDesView.MODE_ANCHOR;

    public RankListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setList(ArrayList<RankItem> list) {
        this.list = list;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * The podium background; null releases it.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Call after setList and setRecyclerView.
     */
    public void init() {
        adapter = new ItemAdapter(activity, list);
        // A vertical linear layout, one row per entry, with the podium counted as one row.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    public void refreshList() {
        // Before init there is no adapter, so this call does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The first page replaces the rows, later pages are appended. A podium list folds the first
     * three entries of the first page into one row.
     */
    public void onLoadResult(PullLayout pullLayout, ArrayList<RankItem> items, int page, int pageSize, int startIndex,
                             ArrayList<RankItem> result) {
        // page equal to startIndex marks a fresh first page, so the old rows are dropped before
        // the new ones are added.
        if (page == startIndex) {
            items.clear();
        }
        // An empty or null page adds no rows, but the pull state below is still updated.
        if (!ListUtil.isEmptyOrNull(result)) {
            // Example: a first page of 10 entries becomes one podium row plus 7 rows. A first page
            // of 2 entries gives a podium with place 3 left empty.
            if (page == startIndex && listType == 1) {
                RankItem top = new RankItem();
                top.rankItem1 = result.get(0);
                top.rankItem2 = result.size() > 1 ? result.get(1) : null;
                top.rankItem3 = result.size() > 2 ? result.get(2) : null;
                items.add(top);
                // The rows after the podium are numbered position + 3, so result index 3, at
                // position 1, shows place 4.
                for (int i = 3; i < result.size(); i++) {
                    items.add(result.get(i));
                }
            } else {
                // Appended rows keep counting. After a first page of 10, the first entry of page
                // two sits at position 8 and shows place 11.
                items.addAll(result);
            }
        }
        // Loading more stays possible only while RankListManager.hasMore reports more for this
        // page and pageSize.
        pullLayout.setCanPullFoot(RankListManager.hasMore(result, pageSize));
        // Ends the pull in progress even when the page was empty or null, so the indicator never
        // stays stuck.
        pullLayout.finishPull();
        refreshList();
    }

    /**
     * A follow or unfollow of a ranked user changes the follow button of every place that user has.
     */
    public void onFollowUser(FollowUserData data) {
        // Checks each row and, for a podium row, its three places. A user who appears in several
        // places is updated in every one of them.
        for (RankItem item : list) {
            for (RankItem one : new RankItem[]{item.rankItem1, item.rankItem2, item.rankItem3, item}) {
                // The null places of a partial podium are skipped, and userOf may return null as
                // well.
                User user = one == null ? null : userOf(one);
                if (user != null && data.checkUserid(user.id)) {
                    user.is_follow = data.isfollow;
                }
            }
        }
        // All rows redraw once, after every match has been updated.
        refreshList();
    }

    private User userOf(RankItem item) {
        // bindUser and onFollowUser both use this method, so a follow change lands on the same
        // user that is shown.
        return rankType == 1 ? item.getConsumer() : item.getReceiver();
    }

    private String valueOf(RankItem item) {
        // Follows the same choice as userOf. The value may be null, and bindDes then shows 0.
        return rankType == 1 ? item.item_all_balance : item.receiver_got_ticket;
    }

    private void bindDes(RankDesView view, RankItem item) {
        if (view == null) {
            return;
        }
        // listType 3 and 4 return early, so the mode rule at the end applies only to other list
        // types. The online view shows day, hour and minutes and does not set a mode.
        if (listType == 3) {
            view.setOnlineDes(item.day, item.hour, item.minutes);
            return;
        }
        if (listType == 4) {
            view.setMode(RankDesView.MODE_CONTRIBUTION);
            // A null total shows 0 rather than an empty label.
            view.setRankDes(item.total == null ? "0" : item.total);
            return;
        }
        // Podium lists take the mode from rankType; other lists use the mode given to setMode.
        view.setMode(listType == 1 ? (rankType == 1 ? RankDesView.MODE_RICH : RankDesView.MODE_ANCHOR) : mode);
        String value = valueOf(item);
        view.setRankDes(value == null ? "0" : value);
    }

    private void bindUser(RankItem item, AvatarView avatarView, android.widget.TextView nameView, RankDesView desView,
                          FollowView statusView) {
        // A null place, such as a missing third place, or an entry without the chosen user hides
        // the place's views.
        final User user = item == null ? null : userOf(item);
        if (statusView != null) {
            // An empty place shows no button; a tap follows or unfollows, and onFollowUser keeps
            // the new state.
            statusView.setVisibility(user == null ? View.INVISIBLE : View.VISIBLE);
            if (user != null) {
                statusView.setData(user.isFollow());
                // A new listener is set on every bind, replacing the one from a recycled row. user
                // is final, so a tap acts on the user bound here.
                statusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // activity must be a BaseActivity, or the casts below fail on tap. The
                        // button's state does not change here.
                        UserInfoManager manager = new UserInfoManager(activity.getApplication());
                        if (user.isFollow()) {
                            manager.unfollowUser((BaseActivity) activity, user.id);
                        } else {
                            manager.followUser((BaseActivity) activity, user.id);
                        }
                    }
                });
            }
        }
        // INVISIBLE rather than GONE keeps an empty place's space, so the other podium places do
        // not shift.
        int visibility = user == null ? View.INVISIBLE : View.VISIBLE;
        if (avatarView != null) {
            avatarView.setVisibility(visibility);
        }
        if (nameView != null) {
            nameView.setVisibility(visibility);
        }
        if (desView != null) {
            desView.setVisibility(visibility);
        }
        // The views are hidden before this return, so a recycled row does not show the previous
        // user.
        if (user == null) {
            return;
        }
        if (avatarView != null) {
            avatarView.setAvatarUrl(user.avatar);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RankListManager.openUserInfo(activity, user);
                }
            });
        }
        if (nameView != null) {
            nameView.setText(user.nickname);
        }
        // The description reads the place's own item, not the podium wrapper.
        bindDes(desView, item);
    }

    /**
     * Shows the list given at init. It defines the view types, the layouts and the binding of each
     * row type.
     */
    private class ItemAdapter extends BaseDataAdapter<RankItemHolder, RankItem> {

        ItemAdapter(Activity activity, ArrayList<RankItem> list) {
            super(activity, list);
        }

        @Override
        public int getItemViewType(int position) {
            RankItem item = getItem(position);
            // A row with rankItem1 set is the podium row built in onLoadResult; every other row
            // shows a single entry.
            return item != null && item.rankItem1 != null ? TYPE_TOP3 : TYPE_ITEM;
        }

        @Override
        protected View createItemView(ViewGroup parent, int viewType) {
            // The layout follows the view type, so a podium holder and a single-row holder are
            // never mixed up.
            int layout = viewType == TYPE_TOP3 ? R.layout.item_rank_top3 : R.layout.item_rank_list;
            return LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }

        @Override
        protected RankItemHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new RankItemHolder(view);
        }

        @Override
        protected void afterBindViewHolder(RankItemHolder holder, int position) {
            RankItem item = getItem(position);
            // This is the same test as getItemViewType, so this holder was inflated from the
            // podium layout.
            if (item.rankItem1 != null) {
                if (holder.top3BgView != null) {
                    // Set on every bind, so a later setBitmap shows after refreshList, and a null
                    // bitmap clears the image.
                    holder.top3BgView.setImageBitmap(bitmap);
                }
                bindUser(item.rankItem1, holder.avatarView1, holder.nameView1, holder.rankDesView1, holder.statusView1);
                bindUser(item.rankItem2, holder.avatarView2, holder.nameView2, holder.rankDesView2, holder.statusView2);
                bindUser(item.rankItem3, holder.avatarView3, holder.nameView3, holder.rankDesView3, holder.statusView3);
                return;
            }
            // The podium row holds places 1-3, so the rows after it start at 4.
            int place = listType == 1 ? position + 3 : position + 1;
            holder.positionView.setText(String.valueOf(place));
            // Applied on every bind, so the current gravity also reaches recycled rows.
            holder.positionView.setGravity(gravity);
            bindUser(item, holder.avatarView, holder.nameView, holder.rankDesView, holder.statusView);
        }
    }
}
