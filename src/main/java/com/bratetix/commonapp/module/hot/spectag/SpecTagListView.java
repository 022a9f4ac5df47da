/*
 * A RecyclerView that shows one SpecTagLineView per SpecTagItem and turns clicks in those rows
 * into navigation from a host Activity. showTags refills the item list, gives the list type to the
 * adapter and requests a rebind. For each position, the adapter passes the full list, the position
 * and the type to the row and attaches a DefaultLineListener. That listener opens screens through
 * ActivityRouter or LiveListLoader, and only after setActivity has supplied a non-null Activity.
 * The view starts GONE and becomes visible only when showTags receives a non-empty list and a
 * non-empty type.
 */
package com.bratetix.commonapp.module.hot.spectag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.request.LiveListLoader;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.livelist.SpecTagItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class SpecTagListView extends MyRecyclerView {
    /**
     * The list handed to the adapter at construction; showTags clears and refills this same
     * instance rather than assigning a new list.
     */
    private ArrayList<SpecTagItem> items;

    private Activity activity;
    private SpecTagLineAdapter mAdapter;

    public SpecTagListView(Context context) {
        super(context);
        init();
    }

    public SpecTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpecTagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setupAdapter();
        setVisibility(GONE);
    }

    /**
     * The null checks keep an existing list and adapter if this runs again; a layout manager is
     * then created and the adapter set.
     */
    private void setupAdapter() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (mAdapter == null) {
            mAdapter = new SpecTagLineAdapter(getContext(), items);
        }
        setLayoutManager(new AutoMeasureLinearLayoutManager(getContext()));
        setAdapter(mAdapter);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * An empty list or empty type hides the view and leaves the previous items untouched. listType
     * is set before notifyDataSetChanged so the rebound rows use the new type.
     */
    public void showTags(ArrayList<SpecTagItem> list, String listType) {
        if (ListUtil.isEmptyOrNull(list) || StringUtil.isEmptyOrNull(listType)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        items.clear();
        items.addAll(list);
        mAdapter.setListType(listType);
        mAdapter.notifyDataSetChanged();
    }

    private class LineViewHolder extends RecyclerView.ViewHolder {
        public SpecTagLineView lineView;

        public LineViewHolder(@NonNull View itemView) {
            super(itemView);
            lineView = (SpecTagLineView) itemView.findViewById(R.id.specTagLineView);
        }
    }

    private class SpecTagLineAdapter extends BaseDataAdapter<LineViewHolder, SpecTagItem> {
        private String listType;

        public void setListType(String listType) {
            this.listType = listType;
        }

        public SpecTagLineAdapter(Context mContext, ArrayList<SpecTagItem> list) {
            super(mContext, list);
        }

        @Override
        protected LineViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new LineViewHolder(view);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_spec_taglist_line, parent, false);
        }

        /**
         * Rows whose entry has no data get height 0, which collapses the holder's item view in
         * addition to SpecTagLineView hiding itself. Any other row gets WRAP_CONTENT, so a reused
         * holder grows back.
         */
        @Override
        protected void afterBindViewHolder(LineViewHolder holder, int position) {
            SpecTagItem itemlDate = getItem(position);
            if (ListUtil.isEmptyOrNull(itemlDate.data)) {
                holder.itemView.getLayoutParams().height = 0;
            } else {
                holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // Passing the whole list and the position lets the row pick its own entry and build
            // the tag list from every entry.
            holder.lineView.setData(getDatas(), position, listType);
            holder.lineView.setListener(new DefaultLineListener());
        }
    }

    /**
     * Each override calls the empty base method and then navigates only when an Activity has been
     * set, so clicks before setActivity do nothing.
     */
    private class DefaultLineListener extends SpecTagLineView.LineClickListener {
        @Override
        public void onTagClick(ArrayList<TagItem> tagItems, int index) {
            super.onTagClick(tagItems, index);
            if (activity != null) {
                Intent intent = new Intent();
                // TAG carries the selected entry and TAGLIST the full list it came from.
                intent.putExtra("TAG", tagItems.get(index));
                intent.putExtra("TAGLIST", tagItems);
                ActivityRouter.getRoute("TAGLIVEACTIVITY").startActivity(activity, intent);
            }
        }

        @Override
        public void onUserClick(LiveItem item) {
            super.onUserClick(item);
            if (activity != null) {
                LiveListLoader.openUserInfo(activity, item.getAnchor());
            }
        }

        @Override
        public void onSkillMoreClick(String cover_bg, String skill_name, String skill_cateid) {
            super.onSkillMoreClick(cover_bg, skill_name, skill_cateid);
            if (activity != null) {
                Intent intent = new Intent();
                intent.putExtra("is_from_spec_tag_skill_more", true);//用于标示是从 spec_tagline的 更多按钮 到的 技能分类
                intent.putExtra("skill_cover_bg", cover_bg);
                intent.putExtra("skill_name", skill_name);
                intent.putExtra("skill_type", skill_cateid);
                ActivityRouter.getRoute("SKILLTYPEUSERSACTIVITY").startActivity(activity, intent);
            }
        }

        @Override
        public void onCoverClick(LiveItem item) {
            super.onCoverClick(item);
            if (activity != null) {
                LiveListLoader.enterLiveRoom(activity, item);
            }
        }

        /**
         * Like the other handlers, this one checks activity for null before starting the
         * activity.
         */
        @Override
        public void onSkillClick(String uid, String skillCateid) {
            super.onSkillClick(uid, skillCateid);
            if (activity != null) {
                Intent intent = new Intent();
                // uid is the id of the clicked slot's anchor, supplied by SpecTagLineView in skill
                // mode together with the row's skill_cateid.
                intent.putExtra("USERID", uid);
                intent.putExtra("SKILLTYPE", skillCateid);
                ActivityRouter.getRoute("USERSKILLDETAILACTIVITY").startActivity(activity, intent);
            }
        }
    }
}
