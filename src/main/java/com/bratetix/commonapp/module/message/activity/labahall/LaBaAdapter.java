/*
 * Binds a list of LaBaItemData to rows that show avatar, nickname, content and time, and opens a
 * tapped item through LaBaListController. initList needs setRecyclerView first; it installs a
 * one-column GridLayoutManager with LaBaSpanSizeLookup and attaches this adapter. The data is the
 * list given to setList, held by reference; onListResult refills a list and redraws.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonapp.widget.view.user.AvatarView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DateUtil;
import lib.util.ListUtil;

/**
 * 喇叭大厅列表（类型 18）：头像、昵称、喇叭内容和时间，点一条进入发送者所在的直播间（无房间号时打开其主页）。
 * 网格一行 spanCount 格，null 占满整行。
 */
public class LaBaAdapter extends RecyclerView.Adapter<LaBaAdapter.LaBaHolder> implements View.OnClickListener {
    /**
     * One column per row.
     */
    final int spanCount = 1;
    /**
     * Held by reference from setList and never copied; null counts as an empty list.
     */
    ArrayList<LaBaItemData> dataList;

    private final Activity activity;
    private RecyclerView recyclerView;
    private int listType;

    public LaBaAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setList(ArrayList<LaBaItemData> list) {
        this.dataList = list;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * setRecyclerView must have been called before this, or recyclerView is still null.
     */
    public void initList() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
        layoutManager.setSpanSizeLookup(new LaBaSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this);
    }

    /**
     * The whole list comes in one load: it replaces what viewList holds.
     */
    public void onListResult(PullLayout pullLayout, ArrayList<LaBaItemData> viewList, ArrayList<LaBaItemData> result) {
        // When both arguments are the same list it already holds the result; clearing it first
        // would erase the data before addAll could copy it.
        if (viewList != result) {
            viewList.clear();
            if (!ListUtil.isEmptyOrNull(result)) {
                viewList.addAll(result);
            }
        }
        // The pull finishes in every case, including an empty result.
        pullLayout.finishPull();
        // The redraw reads dataList, so viewList only shows if it is the same list that was given
        // to setList.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public LaBaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LaBaHolder(LayoutInflater.from(activity).inflate(R.layout.item_laba_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(LaBaHolder holder, int position) {
        LaBaItemData item = dataList.get(position);
        // A null entry keeps its place in the list but shows nothing.
        if (item == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        if (item.user != null) {
            holder.avatarView.setAvatarUrl(ApiUrl.avatarUrl(item.user.id, item.user.update_avatar_time));
            holder.nicknameText.setText(item.user.nickname);
        }
        holder.contentText.setText(item.content);
        // item.time must be a decimal number string; Long.parseLong throws on null or on other
        // text.
        holder.timeText.setText(DateUtil.getFixedTime(activity.getResources(), Long.parseLong(item.time), "MM-dd HH:mm"));
        // The tag carries the item, so onClick knows which one was tapped.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        LaBaListController.openLaBa(activity, (LaBaItemData) v.getTag());
    }

    static class LaBaHolder extends RecyclerView.ViewHolder {
        final AvatarView avatarView;
        final TextView nicknameText;
        final TextView contentText;
        final TextView timeText;

        LaBaHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            nicknameText = (TextView) itemView.findViewById(R.id.tv_nickname);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
