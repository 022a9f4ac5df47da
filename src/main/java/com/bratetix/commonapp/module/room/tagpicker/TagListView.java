/*
 * Popup form of the tag picker, built on BaseClickPopup and sized to 0.4 of width and height
 * through the ratio setters. When the popup is created, it builds the list and adapter and
 * requests the tags for tagCateId once. Unlike TagListDialog it does not subscribe to EventBus, so
 * rows appear only when a caller passes tags to updateTags. A tap on a row sends its name and id
 * to the TagSelectListener and dismisses the popup.
 */
package com.bratetix.commonapp.module.room.tagpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.taglist.TagListLoader;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.popup.click.BaseClickPopup;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class TagListView extends BaseClickPopup {

    private MyRecyclerView tagListView;
    private ArrayList<TagItem> tags;
    private TagListAdapter adapter;
    /**
     * Must be set before the popup is created, because the one load request reads it then.
     */
    private String tagCateId;
    private TagListLoader tagPresenter;
    private TagSelectListener selectListener;

    public TagListView(Context context) {
        super(context);
    }

    @Override
    public void onConfigure() {
        super.onConfigure();
        setWidthRatio(0.4f);
        setHeightRatio(0.4f);
    }

    @Override
    protected void initViews() {
        this.setLayoutResId(R.layout.dialog_startshow_taglist);
    }

    @Override
    protected void onInitView(View parent) {
        tagListView = parent.findViewById(R.id.rv_taglist);
    }

    @Override
    protected void onPopupCreated() {
        // Builds the list and adapter and starts the load once, when the popup is built.
        initTagList();
    }

    class TagListAdapter extends BaseDataAdapter<TagListViewHolder, TagItem> {

        public TagListAdapter(Context context, ArrayList<TagItem> list) {
            super(context, list);
        }

        // Gives item click listeners access to the enclosing popup
        TagListView getListView() {
            return TagListView.this;
        }

        @Override
        protected void afterBindViewHolder(TagListViewHolder holder, int position) {
            TagItem tagItem = getItem(position);
            holder.title.setText(tagItem.name);
            // A fresh listener on every bind keeps the position current for recycled views.
            holder.itemView.setOnClickListener(new TagClickListener(this, position));
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_startshow_taglist, parent, false);
        }

        @Override
        protected TagListViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new TagListViewHolder(convertView);
        }
    }

    class TagListViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TagListViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_topic);
        }
    }

    private void initTagList() {
        tags = new ArrayList<>();
        adapter = new TagListAdapter(getContext2(), tags);
        tagListView.setLayoutManager(new LinearLayoutManager(getContext2()));
        tagListView.setAdapter(adapter);
        // This is the only load request; later changes to tagCateId do not trigger another.
        loadTags();
    }

    private void loadTags() {
        if (tagPresenter == null) {
            // The loader is created once with the application object and then reused.
            tagPresenter = new TagListLoader(App.getApp());
        }
        tagPresenter.loadStartShowTags(tagCateId);
    }

    public void setTagCateId(String tagCateId) {
        this.tagCateId = tagCateId;
    }

    final void onTagClicked(int position) {
        if (selectListener != null) {
            // Without a listener, a tap only dismisses the popup.
            TagItem tag = tags.get(position);
            selectListener.onTagSelected(tag.name, tag.id);
        }
        this.dismiss();
    }


    public void setSelectListener(TagSelectListener selectListener) {
        this.selectListener = selectListener;
    }


    /**
     * tags and adapter exist only after onPopupCreated, so they are null if this is called
     * earlier. The list is cleared and refilled, so null or empty input leaves it empty.
     */
    public void updateTags(ArrayList<TagItem> _list){
        tags.clear();
        if (!ListUtil.isEmptyOrNull(_list)){
            tags.addAll(_list);
        }
        adapter.notifyDataSetChanged();
    }
}
