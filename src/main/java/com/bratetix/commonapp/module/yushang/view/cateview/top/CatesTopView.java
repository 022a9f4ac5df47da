/*
 * Horizontal strip of category tabs that tracks one selected category, matched by id across
 * reloads. setData fills the strip, marks the remembered category or else the first one as
 * selected, and scrolls to it. selectIndex and the scroll helpers adjust the strip afterwards. To
 * restore a selection, call setSelectedTag before setData. setActivity reaches the adapter on the
 * next setData, and setTagClickListener reaches it at once.
 */
package com.bratetix.commonapp.module.yushang.view.cateview.top;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.module.yushang.view.cateview.CateClickListener;
import com.bratetix.commonapp.pojo.yushang.YSCateItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class CatesTopView extends MyRecyclerView {

    private CateClickListener tagClickListener;

    private CatesTopAdapter mAdapter;

    private ArrayList<YSCateItem> tagList;

    private Activity activity;

    /**
     * Kept across setData calls; the first non-empty setData sets it when nothing was set, and
     * getSelectedIndex needs it non-null.
     */
    private YSCateItem selectedTag;

    public CatesTopView(Context context) {
        super(context);
        init();
    }

    public CatesTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CatesTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        tagList = new ArrayList<>();
        setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mAdapter = new CatesTopAdapter(getContext(), tagList);
        // No listener exists yet during construction; setTagClickListener passes it to the adapter
        // later.
        if (tagClickListener != null) {
            mAdapter.setTagClickListener(tagClickListener);
        }
        setAdapter(mAdapter);
    }

    public void setData(int w, ArrayList<YSCateItem> list) {
        ViewGroup.LayoutParams lp = getLayoutParams();

        // A positive w overrides the layout width; zero or less keeps the current width.
        if (w > 0) {
            lp.width = w;
        }
        if (ListUtil.isEmptyOrNull(list)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            mAdapter.setActivity(activity);
            tagList.clear();
            tagList.addAll(list);
            // Restores the earlier selection by id; if nothing matches, no item is flagged and
            // getSelectedIndex falls back to 0.
            if (selectedTag != null) {
                for (YSCateItem item : tagList) {
                    if (item.id.equals(selectedTag.id)) {
                        item.selected = true;
                        break;
                    }
                }
            } else {
                selectedTag = tagList.get(0);
                selectedTag.selected = true;
            }


            mAdapter.notifyDataSetChanged();

            if (!ListUtil.isEmptyOrNull(tagList)) {
                scrollToIndex(getSelectedIndex());
            }
        }
    }

    public void scrollToIndex(int index) {
        // Targets two positions before the index, clamped at 0: index 5 scrolls to position 3,
        // index 1 to 0.
        index = index - 2;
        if (index < 0) {
            index = 0;
        }
        scrollToPosition(index);
    }


    public void smoothScrollToIndex(int index) {
        // Offset of one here: index 3 smooth-scrolls to 2, index 0 stays at 0.
        index = index - 1;
        if (index < 0) {
            index = 0;
        }
        smoothScrollToPosition(index, 100f);
    }

    public void smoothScrollToSelected() {
        smoothScrollToIndex(getSelectedIndex());
    }

    /**
     * Linear scan by id; returns 0 when the selected category is absent.
     */
    public int getSelectedIndex() {
        int index = 0;
        for (int i = 0; i < tagList.size(); i++) {
            if (selectedTag.id.equals(tagList.get(i).id)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public YSCateItem getSelectedTag() {
        return selectedTag;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSelectedTag(YSCateItem selectedTag) {
        this.selectedTag = selectedTag;
    }

    public void setTagClickListener(CateClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
        if (mAdapter != null) {
            mAdapter.setTagClickListener(this.tagClickListener);
        }
    }


    /**
     * Flags only the item at index and clears the rest; an out-of-range index clears every flag.
     * selectedTag is left unchanged.
     */
    public void selectIndex(int index) {
        for (int i = 0; i < tagList.size(); i++) {
            if (index == i) {
                tagList.get(i).selected = true;
            } else {
                tagList.get(i).selected = false;
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }
}
