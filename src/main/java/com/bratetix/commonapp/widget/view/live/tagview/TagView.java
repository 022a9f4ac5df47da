/*
 * Configurable horizontal tag strip: the attribute constructors read layout, width, scroll and
 * selection options, then init copies them into a TagAdapter that shares this view's tag list.
 * updateTags sizes the view and its rows from a target width, refills the shared list, restores or
 * defaults the selection, and rebinds. Scrolling to the selection happens in the adapter while
 * binding when manualScroll is true, or in setSelectedTag when it is false. Options reach the
 * adapter only in init, so obtainStyledAttributes must run first.
 */
package com.bratetix.commonapp.widget.view.live.tagview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.hottag.TagClickListener;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class TagView extends MyRecyclerView {

    /**
     * SIZE_FOUR and SIZE_FIVE also serve as layout values 4 and 5, so constants from different
     * groups share numbers.
     */
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int STYLE_ONE = 1;
    public static final int STYLE_TWO = 2;
    public static final int SIZE_ONE = 1;
    public static final int SIZE_TWO = 2;
    public static final int SIZE_THREE = 3;
    public static final int SIZE_FOUR = 4;
    public static final int SIZE_FIVE = 5;
    private final int maxVisible = 5;
    private TagAdapter mAdapter;
    private ArrayList<TagItem> tags;
    private TagItem selectedTag;
    private int displayType;
    private String pid;


    private boolean underlined = false;
    private boolean divided = false;
    private boolean showFollow = false;
    private int selectMode = STYLE_ONE;
    private int layoutMode = MODE_ONE;
    private boolean manualScroll = false;
    private boolean fixedSize = false;
    private int itemWidth;
    private int itemHeight;
    private int iconWidth;
    private boolean singleSelect;
    private TagClickListener tagClickListener;
    private int scrollOffset = 2;
    private Activity activity;

    public TagView(Context context) {
        super(context);
        init();
    }

    private void init() {
        tags = new ArrayList<>();
        setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mAdapter = new TagAdapter(getContext(), tags);
        if (tagClickListener != null) {
            mAdapter.setClickListener(tagClickListener);
        }
        mAdapter.setWidthMode(selectMode);
        mAdapter.setLayoutType(layoutMode);
        mAdapter.setAutoScroll(manualScroll);
        mAdapter.setMultiSelect(singleSelect);
        mAdapter.setBoldSelected(underlined);
        mAdapter.setScrollOffset(scrollOffset);
        mAdapter.setRecyclerView(this);
        setAdapter(mAdapter);

    }

    /**
     * Attributes are read by index within the TagView styleable, each falling back to the default
     * shown when absent.
     */
    private void obtainStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyle) {
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TagView, defStyleAttr, 0);
        layoutMode = a.getInteger(4, MODE_ONE);
        displayType = a.getInteger(0, STYLE_ONE);
        scrollOffset = a.getInteger(11, 2);
        underlined = a.getBoolean(3, false);
        divided = a.getBoolean(2, false);
        // manualScroll becomes the adapter's autoScroll, so when it is true the adapter scrolls
        // while binding.
        manualScroll = a.getBoolean(10, false);
        fixedSize = a.getBoolean(6, false);
        showFollow = a.getBoolean(7, false);
        // singleSelect reaches the adapter as multiSelect and also gates setTagClickListener,
        // isSelectable and isCheckable.
        singleSelect = a.getBoolean(5, false);
        pid = a.getString(9);
        selectMode = a.getInteger(1, 1);
        a.recycle();
    }

    public void updateTags(int width, ArrayList<TagItem> ttags) {
        // The "follow" tag is appended to the caller's own list, or to a new one when null, so it
        // comes last and the strip is never hidden as empty.
        if (showFollow) {
            if (ttags == null) {
                ttags = new ArrayList<>();
            }
            TagItem item = new TagItem();
            item.id = "follow";
            item.name = "收藏";
            ttags.add(item);

        }
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        // With fixedSize, or with a width of 0 or less, the view's width is left as is, but the
        // given width still drives the row math below.
        if (width > 0 && !fixedSize) {
            lp.width = width;
        }
        if (ListUtil.isEmptyOrNull(ttags)) {
            setVisibility(View.GONE);
        } else {
            int count = ttags.size();
            count = count > maxVisible ? maxVisible : count;
            // Width 1000 with 7 tags gives 1000 / 5 = 200 per row, and with 2 tags gives 500.
            this.itemWidth = width / (ttags.size() > count ? count : ttags.size());
            if (layoutMode == MODE_ONE) {
                // Layout 1 scales from a fifth of the width whatever the tag count: width 1000
                // gives an icon of 110 and a row and view height of 250.
                iconWidth = (int) ((width / 5) * 0.55f);
                itemHeight = (int) ((width / 5) * 1.25f);
                lp.height = itemHeight;
            }
            setVisibility(View.VISIBLE);
            mAdapter.setItemSize(itemWidth, itemHeight, iconWidth);
            // The adapter must have the activity before any layout-1 click, so setActivity has to
            // precede updateTags.
            mAdapter.setActivity(activity);
            this.tags.clear();
            this.tags.addAll(ttags);
            // A remembered tag is matched by id and flagged, so ids must be non-null; if nothing
            // matches, no item is flagged.
            if (selectedTag != null) {
                for (TagItem item : this.tags) {
                    if (item.id.equals(selectedTag.id)) {
                        item.selected = true;
                        break;
                    }
                }

            } else {
                selectedTag = this.tags.get(0);
                selectedTag.selected = true;
            }
            mAdapter.notifyDataSetChanged();
            if (layoutMode == MODE_THREE) {
                if (!ListUtil.isEmptyOrNull(tags)) {
                    int selectedIndex = getSelectedIndex();
                    scrollToTag(selectedIndex);
                }
            }
        }
    }

    public void scrollToTag(int position) {
        // Uses a fixed 2 rather than scrollOffset and jumps without animation: index 6 scrolls to
        // 4, and index 1 to 0.
        position = position - 2;
        if (position < 0) {
            position = 0;
        }
        scrollToPosition(position);
    }

    public void smoothScrollToTag(int position) {
        position = position - scrollOffset;
        if (position < 0) {
            position = 0;
        }
        smoothScrollToPosition(position, 100);
    }

    public boolean isVertical() {
        return displayType == STYLE_TWO;
    }

    public boolean isSelectable() {
        if (layoutMode == MODE_TWO || layoutMode == SIZE_FOUR || singleSelect) {
            return true;
        }
        return false;
    }

    public boolean isCheckable() {
        if (layoutMode == MODE_TWO || layoutMode == SIZE_FOUR || singleSelect) {
            return true;
        }
        return false;
    }

    public boolean hasDivider() {
        return divided;
    }

    public String getPid() {
        return pid;
    }

    public int getSelectedIndex() {
        // Returns 0 when no tag has selectedTag's id; selectedTag must be non-null.
        int index = 0;
        for (int i = 0; i < tags.size(); i++) {
            if (selectedTag.id.equals(tags.get(i).id)) {
                index = i;

                break;
            }
        }
        return index;
    }

    public TagItem getSelectedTag() {
        return selectedTag;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSelectedTag(TagItem selectedTag) {
        // Changes no item's flag: it remembers the tag and, when manualScroll is false, animates
        // toward the position the adapter last recorded on it.
        this.selectedTag = selectedTag;
        if (!manualScroll) {
            int position = selectedTag.position;
            if (position >= 0) {
                smoothScrollToTag(position);
            }
        }
    }

    public void setTagClickListener(TagClickListener tagClickListener) {
        // In other layouts the listener is dropped, matching the adapter, which reports clicks
        // only for layouts 2 to 4 or with multiSelect.
        if (layoutMode == MODE_TWO || layoutMode == MODE_THREE || layoutMode == SIZE_FOUR || singleSelect) {
            this.tagClickListener = tagClickListener;
            if (mAdapter != null) {
                mAdapter.setClickListener(this.tagClickListener);
            }
        }
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainStyledAttributes(context, attrs, 0, 0);
        init();
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(context, attrs, defStyleAttr, 0);
        init();
    }

    public void setSelectedIndex(int index) {
        // Flags only the given index, so an out-of-range index clears every flag; selectedTag is
        // not updated.
        for (int i = 0; i < tags.size(); i++) {
            if (index == i) {
                tags.get(i).selected = true;
            } else {
                tags.get(i).selected = false;
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
