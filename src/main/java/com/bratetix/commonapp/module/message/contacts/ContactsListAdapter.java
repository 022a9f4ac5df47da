/*
 * Drives a RecyclerView of contact users held by reference in list. The owner sets the list and
 * the RecyclerView, then calls build. Later, updateItems refills a list in place and redraws, and
 * the change shows on screen when that is the same list passed to setItemList. Each row shows an
 * avatar, the nickname, a summary line and a follow button; tapping a row opens the user's page,
 * and tapping the button follows or unfollows through UserInfoManager.
 */
package com.bratetix.commonapp.module.message.contacts;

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
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.contacts.ContactsItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

/**
 * 通讯录好友列表（类型 27 通讯录、28 推荐）：头像、昵称、通讯录里的名字和关注按钮。
 * 点一行打开用户主页，按钮关注或取消关注。
 */
public class ContactsListAdapter {
    private final Activity activity;
    /**
     * Shared with the caller; the adapter reads it directly.
     */
    private ArrayList<ContactsItem> list;
    private RecyclerView recyclerView;
    private int listType;
    private ItemAdapter adapter;
    private UserInfoManager followManager;

    public ContactsListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setItemList(ArrayList<ContactsItem> list) {
        this.list = list;
    }

    /**
     * Same as setItemList; build, applyResult and notifyChanged below are likewise plain aliases.
     */
    public void setList(ArrayList<ContactsItem> list) {
        setItemList(list);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * setRecyclerView must come first. The adapter is created here, and until then refreshList
     * does nothing.
     */
    public void initRecyclerView() {
        adapter = new ItemAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    public void build() {
        initRecyclerView();
    }

    /**
     * The synced users replace what viewList held.
     */
    public void updateItems(ArrayList<ContactsItem> viewList, ArrayList<ContactsItem> result) {
        // The list is cleared first, so a null or empty result leaves it empty rather than keeping
        // the old users.
        viewList.clear();
        if (!ListUtil.isEmptyOrNull(result)) {
            viewList.addAll(result);
        }
        refreshList();
    }

    public void applyResult(ArrayList<ContactsItem> viewList, ArrayList<ContactsItem> result) {
        updateItems(viewList, result);
    }

    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyChanged() {
        refreshList();
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemHolder> implements View.OnClickListener {

        @Override
        public int getItemCount() {
            // No list yet counts as zero rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(activity).inflate(R.layout.item_friend_user, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            ContactsItem item = list.get(position);
            holder.nicknameText.setText(item.nickname);
            // When there is a phone-book name, it replaces the summary, shown in the
            // contacts_local_name format.
            holder.summaryText.setText(StringUtil.isEmptyOrNull(item.localname) ? item.summary
                    : activity.getResources().getString(R.string.contacts_local_name, item.localname));
            // The avatar URL is built from the user id alone.
            holder.avatarView.setAvatarUrl(ApiUrl.avatarUrl(item.userid, null));
            boolean followed = item.isFollow();
            holder.followText.setSelected(followed);
            holder.followText.setText(followed ? R.string.userinfo_followbtn_txt_on : R.string.userinfo_followbtn_txt_no);
            // Both tags hold the item, and one listener serves both views; onClick tells them
            // apart by the tv_follow id.
            holder.followText.setTag(item);
            holder.followText.setOnClickListener(this);
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ContactsItem item = (ContactsItem) v.getTag();
            if (v.getId() == R.id.tv_follow) {
                // Following needs a BaseActivity and a user id; otherwise the tap is ignored.
                if (!(activity instanceof BaseActivity) || StringUtil.isEmptyOrNull(item.userid)) {
                    return;
                }
                // Created on the first follow tap and reused for later ones.
                if (followManager == null) {
                    followManager = new UserInfoManager(activity.getApplication());
                }
                // The action is chosen from the item's current follow state.
                if (item.isFollow()) {
                    followManager.unfollowUser((BaseActivity) activity, item.userid);
                } else {
                    followManager.followUser((BaseActivity) activity, item.userid);
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("USERID", item.userid);
                // Any tap outside the button opens the user page through the router, passing the
                // id under USERID.
                ActivityRouter.getRoute("USERINFOACTIVITY").startActivity(activity, intent);
            }
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        final AvatarView avatarView;
        final TextView nicknameText;
        final TextView summaryText;
        final TextView followText;

        ItemHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            nicknameText = (TextView) itemView.findViewById(R.id.tv_nickname);
            summaryText = (TextView) itemView.findViewById(R.id.tv_summary);
            followText = (TextView) itemView.findViewById(R.id.tv_follow);
        }
    }
}
