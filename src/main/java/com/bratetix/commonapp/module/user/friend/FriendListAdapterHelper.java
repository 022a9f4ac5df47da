/*
 * Drives a RecyclerView of user rows for the fan, follow and friend lists. The caller sets the
 * list type, list, RecyclerView and load-more listener, then calls initRecyclerView, which
 * attaches the inner adapter to that RecyclerView. onDataLoaded merges each page into a list the
 * caller passes in, but the adapter only shows what is in the list given to setList. A null entry
 * at the end is drawn as a "more" row, and binding that row calls loadMoreListener.clear(). Row
 * clicks and button clicks are handled by the adapter itself, which reads the User stored as the
 * clicked view's tag.
 */
package com.bratetix.commonapp.module.user.friend;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

/**
 * 粉丝、关注、好友列表（类型 14、30、34）：头像、昵称、签名和关注按钮（好友互相关注，不显示按钮）。点一行打开用户主页，按钮
 * 关注或取消关注；整页加载完时末尾放一个 null 占位，显示出来时由 loadMoreListener.clear() 加载下一页。
 */
public class FriendListAdapterHelper {
    /**
     * View types: a normal user row, or the null placeholder drawn with the "more" layout.
     */
    private static final int TYPE_USER = 0;
    private static final int TYPE_MORE = 1;
    /**
     * Compared with listType when a row is bound; any other list type shows the follow button.
     */
    private static final int LIST_FRIENDS = 34;

    private final Activity activity;
    /**
     * Read directly by the adapter, so rows change only through this list followed by
     * notifyDataSetChanged. It stays null until setList is called, and getItemCount treats null as
     * an empty list.
     */
    private ArrayList<FanFavItem> list;
    private RecyclerView recyclerView;
    private AdapterStub loadMoreListener;
    private int listType;
    private FriendAdapter adapter;
    /**
     * Created on the first follow click and reused for every later one.
     */
    private UserInfoManager followManager;

    public FriendListAdapterHelper(Activity activity) {
        this.activity = activity;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setList(ArrayList<FanFavItem> list) {
        this.list = list;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setLoadMoreListener(AdapterStub loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * setRecyclerView must come first. Each call makes a fresh adapter that replaces any earlier
     * one.
     */
    public void initRecyclerView() {
        adapter = new FriendAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing until initRecyclerView has created the adapter.
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Merges one page into viewList: the first page replaces it, a later one drops the trailing
     * placeholder and appends; a whole page gets a new placeholder.
     */
    public void onDataLoaded(PullLayout pullLayout, ArrayList<FanFavItem> viewList, int page, int pageSize,
                             int firstPage, ArrayList<FanFavItem> result) {
        // The first page clears the list. A later page first drops the trailing null, so its rows
        // come right after the last real item.
        if (page == firstPage) {
            viewList.clear();
        } else if (!viewList.isEmpty() && viewList.get(viewList.size() - 1) == null) {
            viewList.remove(viewList.size() - 1);
        }
        if (!ListUtil.isEmptyOrNull(result)) {
            viewList.addAll(result);
            // A placeholder is added only when the total is a whole number of pages. For example,
            // with pageSize 20, a first page of 20 rows gives a size of 20 and gets a placeholder.
            // A second page of 20 gives 40 and gets another, while a second page of 7 gives 27 and
            // gets none. An empty result or a pageSize of 0 adds no placeholder, which ends
            // paging.
            if (pageSize > 0 && viewList.size() % pageSize == 0) {
                viewList.add(null);
            }
        }
        // Pulling the foot is always turned off here, so later pages come only through the
        // placeholder row.
        pullLayout.setCanPullFoot(false);
        pullLayout.finishPull();
        notifyDataSetChanged();
    }

    private class FriendAdapter extends RecyclerView.Adapter<FriendHolder> implements View.OnClickListener {

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public int getItemViewType(int position) {
            return list.get(position) == null ? TYPE_MORE : TYPE_USER;
        }

        @Override
        public FriendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_MORE ? R.layout.item_dynamic_more : R.layout.item_friend_user;
            return new FriendHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(FriendHolder holder, int position) {
            FanFavItem item = list.get(position);
            // The next page is requested when RecyclerView binds the placeholder row, not when the
            // user pulls, and the null row itself shows nothing.
            if (item == null) {
                if (loadMoreListener != null) {
                    loadMoreListener.clear();
                }
                return;
            }
            User user = item.getUser();
            if (user == null) {
                return;
            }
            holder.nicknameText.setText(user.nickname);
            holder.summaryText.setText(user.summary);
            holder.avatarView.setAvatarUrl(ApiUrl.avatarUrl(user.id, user.update_avatar_time));
            holder.followText.setVisibility(listType == LIST_FRIENDS ? View.GONE : View.VISIBLE);
            // is_follow is a string, and only "1" counts as followed. Any other value, null
            // included, shows the not-followed state.
            boolean followed = "1".equals(user.is_follow);
            holder.followText.setSelected(followed);
            holder.followText.setText(followed ? R.string.userinfo_followbtn_txt_on : R.string.userinfo_followbtn_txt_no);
            // The button and the row both carry the User as their tag, so one onClick serves both
            // and tells them apart by the view id.
            holder.followText.setTag(user);
            holder.followText.setOnClickListener(this);
            holder.itemView.setTag(user);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            User user = (User) v.getTag();
            if (v.getId() == R.id.tv_follow) {
                // Following needs a BaseActivity and a non-empty user id; without either, the
                // click does nothing.
                if (!(activity instanceof BaseActivity) || StringUtil.isEmptyOrNull(user.id)) {
                    return;
                }
                if (followManager == null) {
                    followManager = new UserInfoManager(activity.getApplication());
                }
                // The choice uses is_follow as it was at bind time. This method changes neither
                // is_follow nor the button.
                if ("1".equals(user.is_follow)) {
                    followManager.unfollowUser((BaseActivity) activity, user.id);
                } else {
                    followManager.followUser((BaseActivity) activity, user.id);
                }
            } else {
                // Any click that is not on the follow button is a row click, which opens the user
                // page through the router with USERID.
                Intent intent = new Intent();
                intent.putExtra("USERID", user.id);
                ActivityRouter.getRoute("USERINFOACTIVITY").startActivity(activity, intent);
            }
        }
    }

    private static class FriendHolder extends RecyclerView.ViewHolder {
        final AvatarView avatarView;
        final TextView nicknameText;
        final TextView summaryText;
        final TextView followText;

        FriendHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            nicknameText = (TextView) itemView.findViewById(R.id.tv_nickname);
            summaryText = (TextView) itemView.findViewById(R.id.tv_summary);
            followText = (TextView) itemView.findViewById(R.id.tv_follow);
        }
    }
}
