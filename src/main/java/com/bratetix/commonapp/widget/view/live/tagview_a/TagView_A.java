/*
 * Shows up to eleven tappable tag labels laid out five per row, fills their text from a list of
 * tag items, and passes taps to a listener along with the tapped item. Construction inflates the
 * layout, sizes the cells from the screen width and hides the whole view. setData then shows the
 * view and picks which labels appear from the item count. A tap becomes a list index in onClick
 * and is checked against the stored list in notifyTagSelected before it reaches the listener,
 * which is read at tap time.
 */
package com.bratetix.commonapp.widget.view.live.tagview_a;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.tag.TagItem;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.ListUtil;

public class TagView_A extends LinearLayout implements View.OnClickListener {

    private TextView tagView1;
    private TextView tagView2;
    private TextView tagView3;
    private TextView tagView4;
    private TextView tagView5;
    private TextView tagView6;
    private TextView tagView7;
    private TextView tagView8;
    private TextView tagView9;
    private TextView tagView10;
    private TextView tagView11;
    /**
     * Holds tags 1 through 10 in order; tag 11 is left out, so loops over this array never touch
     * it.
     */
    private TextView[] tagViews;

    /**
     * Used by every label that starts a row, so it has no left margin; gapParams is likewise one
     * instance shared by several labels, so editing either one changes all of the labels that use
     * it.
     */
    private LinearLayout.LayoutParams fullWidthParams;
    private LinearLayout.LayoutParams gapParams;
    private ArrayList<TagItem> tagItems;
    private OnTagClickListener listener;

    public TagView_A(Context context) {
        super(context);
        initViews();
    }

    public TagView_A(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TagView_A(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public TagView_A(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_livetag_a, this, true);
        // Casts the context to Activity, so this view can only be built with an Activity context;
        // any other context throws ClassCastException here.
        int screenWidth = DisplayUtil.getDisplayMetrics((Activity) getContext()).widthPixels;
        int gap = DisplayUtil.dip2px(10.0F, this.getContext());
        int margin = (int) getContext().getResources().getDimension(R.dimen.home_hot_banner_left_right_margin);
        fullWidthParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Five cells and four gaps fill the screen width minus both side margins; for example a
        // 1080 px screen with a 30 px gap and 45 px margins gives (1080 - 120 - 90) / 5 = 174 px
        // per cell.
        fullWidthParams.width = (screenWidth - gap * 4 - margin * 2) / 5;
        fullWidthParams.height = DisplayUtil.dip2px(30.0F, getContext());
        fullWidthParams.leftMargin = 0;
        gapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gapParams.width = fullWidthParams.width;
        gapParams.height = DisplayUtil.dip2px(30.0F, getContext());
        gapParams.leftMargin = gap;

        tagView1 = view.findViewById(R.id.tv_tag_1);
        tagView2 = view.findViewById(R.id.tv_tag_2);
        tagView3 = view.findViewById(R.id.tv_tag_3);
        tagView4 = view.findViewById(R.id.tv_tag_4);
        tagView5 = view.findViewById(R.id.tv_tag_5);
        tagView6 = view.findViewById(R.id.tv_tag_6);
        tagView7 = view.findViewById(R.id.tv_tag_7);
        tagView8 = view.findViewById(R.id.tv_tag_8);
        tagView9 = view.findViewById(R.id.tv_tag_9);
        tagView10 = view.findViewById(R.id.tv_tag_10);
        tagView11 = view.findViewById(R.id.tv_tag_11);

        // Stays hidden until setData receives a non-empty list.
        this.setVisibility(GONE);

        tagView1.setOnClickListener(this);
        tagView2.setOnClickListener(this);
        tagView3.setOnClickListener(this);
        tagView4.setOnClickListener(this);
        tagView5.setOnClickListener(this);
        tagView6.setOnClickListener(this);
        tagView7.setOnClickListener(this);
        tagView8.setOnClickListener(this);
        tagView9.setOnClickListener(this);
        tagView10.setOnClickListener(this);
        tagView11.setOnClickListener(this);


        tagViews = new TextView[]{tagView1, tagView2, tagView3, tagView4,
                tagView5, tagView6, tagView7, tagView8, tagView9, tagView10};
        for (int i = 0; i < tagViews.length; i++) {
            // Indices 0 and 5 begin the two rows and take no left margin; every other label is
            // spaced from its neighbour by the gap.
            if ((i > 0 && i < 5) || (i > 5 && i < 10)) {
                tagViews[i].setLayoutParams(gapParams);
            } else {//第1位和第6位不留左边距
                tagViews[i].setLayoutParams(fullWidthParams);
            }


        }
    }

    @Override
    public void onClick(View v) {
        // Tags 1 to 9 report their own zero-based index, while tags 10 and 11 both report index 0.
        switch (v.getId()) {
            case R.id.tv_tag_1:
                notifyTagSelected(0);
                break;
            case R.id.tv_tag_2:
                notifyTagSelected(1);
                break;
            case R.id.tv_tag_3:
                notifyTagSelected(2);
                break;
            case R.id.tv_tag_4:
                notifyTagSelected(3);
                break;
            case R.id.tv_tag_5:
                notifyTagSelected(4);
                break;
            case R.id.tv_tag_6:
                notifyTagSelected(5);
                break;
            case R.id.tv_tag_7:
                notifyTagSelected(6);
                break;
            case R.id.tv_tag_8:
                notifyTagSelected(7);
                break;
            case R.id.tv_tag_9:
                notifyTagSelected(8);
                break;
            case R.id.tv_tag_10:
                notifyTagSelected(0);
                break;
            case R.id.tv_tag_11:
                notifyTagSelected(0);
                break;
        }
    }

    /**
     * Drops the tap without a callback when there is no list, the index is past its end, the item
     * is null or no listener is set.
     */
    private void notifyTagSelected(int pos) {
        if (ListUtil.isEmptyOrNull(tagItems)) {
            return;
        }
        if (pos >= tagItems.size()) {
            return;
        }
        TagItem tagItem = tagItems.get(pos);
        if (tagItem == null) {
            return;
        }
        if (listener != null) {
            listener.onTagClick(tagItem);
        }
    }

    public void setData(ArrayList<TagItem> tagItems) {
        this.tagItems = tagItems;
        // A null or empty list hides the whole view but still replaces the stored list, so later
        // taps are ignored.
        if (ListUtil.isEmptyOrNull(this.tagItems)) {
            this.setVisibility(GONE);
            return;
        }
        //根据数量调整第10、11个标签的显示和布局
        if (this.tagItems.size() < 5) {
            // Fewer than five items hides tag 10 and shows tag 11 with the gap margin; exactly
            // five shows tag 10 with no left margin; more than five shows tag 10 with the gap
            // layout it got at construction.
            tagView10.setVisibility(GONE);
            tagView11.setVisibility(VISIBLE);
            tagView11.setLayoutParams(gapParams);
        } else if (this.tagItems.size() == 5) {
            tagView10.setVisibility(VISIBLE);
            tagView11.setVisibility(GONE);
            tagView10.setLayoutParams(fullWidthParams);
        } else {
            tagView10.setVisibility(VISIBLE);
            tagView11.setVisibility(GONE);
        }

        this.setVisibility(VISIBLE);

        // Only the first nine items get text, in tags 1 to 9; tag 10 gets none here. For example,
        // three items fill tags 1 to 3 and hide tags 4 to 9, while twelve items fill tags 1 to 9
        // and the rest are not shown.
        int min = this.tagItems.size();
        if (min > 9) {
            min = 9;
        }
        for (int i = 0; i < min; i++) {
            TagItem tagItem = this.tagItems.get(i);
            tagViews[i].setVisibility(VISIBLE);
            tagViews[i].setText(tagItem.name);
        }
        for (int i = min; i < 9; i++) {
            tagViews[i].setVisibility(GONE);
        }

    }

    /**
     * A class rather than an interface, with an empty default method, so callers subclass it and
     * override only onTagClick.
     */
    public static class OnTagClickListener {

        public void onTagClick(TagItem item) {

        }
    }

    public void setListener(OnTagClickListener listener) {
        this.listener = listener;
    }

}
