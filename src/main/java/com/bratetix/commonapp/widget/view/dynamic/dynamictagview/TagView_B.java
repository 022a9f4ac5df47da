/*
 * Horizontal tag strip backed by TagBAdapter and configured from XML attributes for width mode and
 * a single-choice flag. The constructors that take attributes read them before init, so init can
 * pass widthMode and singleChoice to the adapter it creates; the one-argument constructor keeps
 * the defaults. setTags refills the list shared with the adapter and sets the per-row width.
 * setSelectedTag(TagItem) also scrolls so that the chosen tag sits about two places from the
 * start.
 */
package com.bratetix.commonapp.widget.view.dynamic.dynamictagview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class TagView_B extends MyRecyclerView {


    /**
     * Width modes for TagBAdapter: TYPE_ONE gives fixed-width rows, and any other value wraps
     * content.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;


    private ArrayList<TagItem> tags;
    private TagBAdapter mAdapter;
    private TagItem selectedTag;
    private int itemWidth;
    private TagClickListener tagClickListener;
    private final int unitCount = 4;//一屏可见几个
    private boolean singleChoice = false;
    private int widthMode = TYPE_ONE;

    public TagView_B(Context context) {
        super(context);
        init();
    }

    public TagView_B(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must come before init, because init copies widthMode and singleChoice into the adapter
        // once and no setter on this view updates them later.
        obtainStyledAttributes(context, attrs, 0, 0);
        init();


    }

    public TagView_B(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(context, attrs, defStyleAttr, 0);
        init();
    }

    private void obtainStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr,
                                        int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagView_B, defStyleAttr, 0);

        // The literal indexes are positions in the R.styleable.TagView_B array, so they must match
        // its attribute order.
        singleChoice = ta.getBoolean(1, false);
        widthMode = ta.getInteger(0, TYPE_ONE);

        // recycle hands the TypedArray back to the framework; it must not be read after this.
        ta.recycle();
    }

    private void init() {
        tags = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        setLayoutManager(linearLayoutManager);

        mAdapter = new TagBAdapter(getContext(), tags);
        if (tagClickListener != null) {
            mAdapter.setClickListener(tagClickListener);
        }
        mAdapter.setWidthMode(widthMode);
        mAdapter.setSingleChoice(singleChoice);
        setAdapter(mAdapter);
    }

    public void setTags(int maxWidth, ArrayList<TagItem> data) {
        // Empty or null data hides the strip with GONE and keeps the earlier contents.
        if (ListUtil.isEmptyOrNull(data)) {
            setVisibility(GONE);
            return;
        }

        data.size();
        // Example: maxWidth 1080 gives 270, the width TagBAdapter uses for every row in TYPE_ONE.
        itemWidth = maxWidth / unitCount;
        setVisibility(VISIBLE);
        mAdapter.setItemWidth(itemWidth);
        tags.clear();
        tags.addAll(data);
        // The first tag is flagged only while no tag has been chosen; later fills keep the earlier
        // reference.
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
     * Stores the tag and scrolls toward it, but changes no selected flags and does not redraw.
     */
    public void setSelectedTag(TagItem selectedTag) {
        this.selectedTag = selectedTag;
        // Any exception, such as one from a null selectedTag or a null id, is swallowed: the
        // reference is still stored, but no scroll happens.
        try {
            if (tags != null) {
                int position = 0;
                for (TagItem ti : tags) {
                    // Matching uses id equality; if nothing matches, position ends at tags.size().
                    if (ti.id.equals(selectedTag.id)) {
                        break;
                    }
                    position++;
                }
                // Backs off two places so that earlier tags stay in view. Example: a match at
                // index 5 scrolls to 3, and a match at 0 or 1 clamps to 0.
                position = position - 2;
                if (position < 0) position = 0;
                smoothScrollToPosition(position, 150.0F);
            }
        } catch (Exception e) {
        }

    }

    public void setTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
        if (mAdapter != null) {
            mAdapter.setClickListener(this.tagClickListener);
        }
    }

    /**
     * Leaves only the item at position flagged, without updating selectedTag, scrolling or
     * redrawing; call refresh afterwards.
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
