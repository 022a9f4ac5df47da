/*
 * Horizontal RecyclerView that shows tags through a HotTagAdapter, sharing one ArrayList with it
 * so that setTags only refills that list and notifies. Each row gets an equal share of the given
 * width, so that at most maxCount rows fill it. The selected tag is restored by id across reloads,
 * or else defaults to the first tag. The attribute constructors read maxCount before init builds
 * the adapter.
 */
package com.bratetix.commonapp.widget.view.live.hottag;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class HotTagView extends MyRecyclerView {
    private HotTagAdapter mAdapter;
    private ArrayList<TagItem> tags;
    /**
     * Cap on how many rows split the width; it is 5 unless the styled attribute at index 8
     * overrides it.
     */
    private int maxCount=5;
    private TagClickListener tagClickListener;
    private TagItem selectedTag;
    private int itemWidth;

    public HotTagView(Context context) {
        super(context);
        init();
    }

    private void init() {
        tags = new ArrayList<>();

        setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        mAdapter = new HotTagAdapter(getContext(), tags);
        if (tagClickListener != null) {
            mAdapter.setTagClickListener(tagClickListener);
        }
        setAdapter(mAdapter);
    }

    private void obtainStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyle) {
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TagView, defStyleAttr, 0);
        maxCount =a.getInteger(8,5);
        a.recycle();
    }

    public void setTags(int width, ArrayList<TagItem> tags) {
        if (ListUtil.isEmptyOrNull(tags)) {
            setVisibility(View.GONE);
        } else {
            int count = tags.size();
            count = count > maxCount ? maxCount:count;
            // Divides by min(size, maxCount): width 1000 with 8 tags and maxCount 5 gives 200 per
            // row, and with 3 tags gives 333.
            this.itemWidth = width / (tags.size() > count ? count : tags.size());
            setVisibility(View.VISIBLE);
            mAdapter.setItemWidth(itemWidth);
            // Refilled in place because the adapter holds this same list instance.
            this.tags.clear();
            this.tags.addAll(tags);
            // Only flags the matching item; ids are compared with equals, so item ids must be
            // non-null here.
            if(selectedTag!=null) {
                for (TagItem item : this.tags) {
                    if (item.id.equals(selectedTag.id)) {
                        item.selected = true;
                        break;
                    }
                }

            }else{
                // On a load with no remembered tag, index 0 is selected and remembered.
                selectedTag=this.tags.get(0);
                selectedTag.selected=true;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public TagItem getSelectedTag() {
        return selectedTag;
    }

    public void setSelectedTag(TagItem selectedTag) {
        // Only stored: it takes effect on the next setTags call and does not redraw.
        this.selectedTag = selectedTag;
    }

    public void setTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
        if (mAdapter != null) {
            mAdapter.setTagClickListener(this.tagClickListener);
        }
    }

    public HotTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainStyledAttributes(context,attrs,0,0);
        init();
    }

    public HotTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(context,attrs,defStyleAttr,0);
        init();
    }
}
