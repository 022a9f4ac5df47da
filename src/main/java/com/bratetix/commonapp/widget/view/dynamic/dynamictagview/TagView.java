/*
 * Horizontal RecyclerView strip of tags backed by TagAdapter. The tags list is created once in
 * init and handed to the adapter, so setTags refills that same list in place and the adapter reads
 * and writes the selected flags on those items. On the first fill the first tag becomes
 * selectedTag and is flagged selected. Later fills keep the earlier selectedTag reference.
 */
package com.bratetix.commonapp.widget.view.dynamic.dynamictagview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class TagView extends MyRecyclerView {

    private ArrayList<TagItem> tags;
    private TagAdapter mAdapter;
    private TagItem selectedTag;
    private int itemWidth;
    private TagClickListener tagClickListener;
    /**
     * Number of tags meant to fit the given width; setTags divides maxWidth by it.
     */
    private final int unitCount = 4;//一屏可见几个

    public TagView(Context context) {
        super(context);
        init();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        tags = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        setLayoutManager(linearLayoutManager);

        mAdapter = new TagAdapter(getContext(), tags);
        // This matters only if a listener exists when init runs; otherwise setTagClickListener
        // passes it to the adapter later.
        if (tagClickListener != null) {
            mAdapter.setClickListener(tagClickListener);
        }
        setAdapter(mAdapter);
    }

    public void setTags(int maxWidth, ArrayList<TagItem> data) {
        if (ListUtil.isEmptyOrNull(data)) {
            // Empty or null data hides the strip with GONE and leaves the earlier tags and adapter
            // untouched.
            setVisibility(GONE);
            return;
        }

        data.size();
        // Integer division; for example maxWidth 1003 gives itemWidth 250.
        itemWidth = maxWidth / unitCount;
        setVisibility(VISIBLE);
        mAdapter.setItemWidth(itemWidth);
        tags.clear();
        tags.addAll(data);
        // Once selectedTag is set, later calls do not flag anything, so the selection comes from
        // whatever flags the new items already carry.
        if (selectedTag == null) {
            selectedTag = tags.get(0);
            selectedTag.selected = true;
        }
        mAdapter.notifyDataSetChanged();
    }

    public void refresh() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public TagItem getSelectedTag() {
        return selectedTag;
    }

    /**
     * Only stores the reference; no flags change and nothing is redrawn.
     */
    public void setSelectedTag(TagItem selectedTag) {
        this.selectedTag = selectedTag;
    }

    public void setTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
        if (mAdapter != null) {
            mAdapter.setClickListener(this.tagClickListener);
        }
    }

    /**
     * Leaves only the item at position flagged (none if position is out of range) but does not
     * update selectedTag or redraw; call refresh afterwards to show it.
     */
    public void setSelectedTag(int position) {
        if (ListUtil.isEmptyOrNull(tags)) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            TagItem tagItem = tags.get(i);
            if (position == i) {
                tagItem.selected = true;
            } else {
                tagItem.selected = false;
            }
        }
    }

}
