/*
 * Vertical block that shows an optional title and divider above a content layout with three
 * HotRecItemView slots. Attributes are read first and decide the title, the divider, the normal or
 * voice layout, and a placeholder drawable for each slot. Callers then pass the activity and
 * loader, which are forwarded to all three slots. setRecData gives the first three list entries to
 * the slots and puts placeholders in any slot without an entry. When the list is empty and
 * showWhenEmpty is false, it hides the whole block instead.
 */
package com.bratetix.commonapp.module.hot.recommendview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.request.LiveListLoader;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

import lib.util.ListUtil;

public class HotRecView extends LinearLayout {
    private HotRecItemView firstItem;
    private HotRecItemView secondItem;
    private HotRecItemView thirdItem;
    /**
     * The array is created while the three fields are still null, so it starts as three nulls.
     * initViews then fills it by index, and setActivity and setLiveListHelper depend on that.
     */
    private HotRecItemView[] items = {firstItem, secondItem, thirdItem};
    /**
     * Read from attribute index 7 (default 3) and exposed only through getMaxSize. setRecData
     * always fills exactly three slots.
     */
    private int maxSize = 3;
    private int firstEmptyDrawable;
    private int secondEmptyDrawable;
    private int thirdEmptyDrawable;
    private View contentLayout;
    private boolean compact;
    private boolean fixedHeight;

    private boolean showWhenEmpty;
    private LiveListLoader liveListHelper;
    private Activity activity;
    private boolean autoShow = true;
    /**
     * Stays false for code-only construction, because only initAttributes applies its attribute
     * default of true. Such a view shows no title and no divider.
     */
    private boolean showTitle;
    private boolean showDivider;
    private int layoutType;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_VOICE = 1;

    /**
     * Without attributes, layoutType is TYPE_NORMAL, there is no title, and each slot keeps its
     * own placeholder drawable.
     */
    public HotRecView(Context context) {
        super(context);
        initViews();
    }

    public HotRecView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
        initViews();

    }

    public HotRecView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotRecView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Indices follow the HotRecView styleable. Index 11 is also read by HotRecItemView to pick
        // its own layout.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HotRecView, defStyleAttr, 0);
        compact = typedArray.getBoolean(6, false);
        showWhenEmpty = typedArray.getBoolean(5, false);
        fixedHeight = typedArray.getBoolean(0, false);
        showTitle = typedArray.getBoolean(9, true);
        showDivider = typedArray.getBoolean(10, true);
        autoShow = typedArray.getBoolean(8, true);
        maxSize = typedArray.getInteger(7, 3);
        layoutType = typedArray.getInteger(11, TYPE_NORMAL);
        // An id of 0 means no override, and initViews then leaves that slot's own placeholder in
        // place.
        firstEmptyDrawable = typedArray.getResourceId(2, 0);
        secondEmptyDrawable = typedArray.getResourceId(3, 0);
        thirdEmptyDrawable = typedArray.getResourceId(4, 0);
        typedArray.recycle();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        if (showTitle) {
            View titleView = LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_rec_title, this, false);
            TextView titleText = titleView.findViewById(R.id.tv_title);
            if (titleText != null) {
                if (layoutType == TYPE_VOICE) {
                    titleText.setText(getContext().getResources().getString(R.string.Hot_txt_rectitle_voice));
                } else {
                    titleText.setText(getContext().getResources().getString(R.string.Hot_txt_rectitle));
                }
            }
            addView(titleView);
            if (showDivider) {
                View divider = new View(getContext());
                // Full width and 1 pixel high.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                divider.setBackgroundColor(getResources().getColor(R.color.common_line_0));
                addView(divider, layoutParams);
            }
        }
        View contentView;
        if (layoutType == TYPE_VOICE) {
            // Inflated without attaching and then added explicitly, so it sits after the title and
            // divider.
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_voice_rec_content, this, false);
        } else {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_rec_content, this, false);
        }
        addView(contentView);
        // contentLayout is the view whose height setFixedHeight changes.
        contentLayout = contentView.findViewById(R.id.contentLL);
        // Both content layouts must contain hriv_1 to hriv_3, because the slots are used without
        // null checks.
        firstItem = contentView.findViewById(R.id.hriv_1);
        if (firstEmptyDrawable != 0) {
            firstItem.setEmptyDrawable(firstEmptyDrawable);
        }
        items[0] = firstItem;
        secondItem = contentView.findViewById(R.id.hriv_2);
        if (secondEmptyDrawable != 0) {
            secondItem.setEmptyDrawable(secondEmptyDrawable);
        }
        items[1] = secondItem;
        thirdItem = contentView.findViewById(R.id.hriv_3);
        if (thirdEmptyDrawable != 0) {
            thirdItem.setEmptyDrawable(thirdEmptyDrawable);
        }
        items[2] = thirdItem;
    }

    public boolean isCompact() {
        return compact;
    }

    public boolean isAutoShow() {
        return autoShow;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        for (int i = 0; i < items.length; i++) {
            items[i].setActivity(this.activity);
        }
    }

    /**
     * Sets the content height to half of d, truncated. For example, d = 301 gives 150 pixels. Does
     * nothing when the fixedHeight attribute is true.
     */
    public void setFixedHeight(int d) {
        if (fixedHeight) {//已经固定了
            return;
        }
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        layoutParams.height = (int) ((float) d * 0.5f);
        contentLayout.setLayoutParams(layoutParams);
    }

    public void setLiveListHelper(LiveListLoader liveListHelper) {
        this.liveListHelper = liveListHelper;
        for (int i = 0; i < items.length; i++) {
            items[i].setLiveListHelper(liveListHelper);
        }
    }

    public void setRecData(ArrayList<LiveItem> data) {
        // A null or empty list hides the block unless showWhenEmpty is true. In that case the loop
        // below runs and every slot becomes a placeholder.
        if (ListUtil.isEmptyOrNull(data) && !showWhenEmpty) {
            setVisibility(View.GONE);
        } else {
            for (int i = 0; i < items.length; i++) {
                // data.get(i) throws when i is past the end of the list, or when the list is null.
                // The catch turns either case into a placeholder slot. For example, two items fill
                // slots 0 and 1, and slot 2 gets null. An exception while binding a real item also
                // lands here and resets that slot.
                try {
                    LiveItem item = data.get(i);
                    items[i].setRecData(item);
                } catch (Exception e) {
                    items[i].setRecData(null);
                }
            }
            setVisibility(View.VISIBLE);
        }

    }
}
