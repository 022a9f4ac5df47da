/*
 * Shows a titled row of up to three HotRecCardView slots and sets the row height from a total
 * height the parent supplies. Parents forward the activity and loader to all three slots through
 * setters, call setFixedHeight, then call setRecData. setRecData binds the slots and then runs
 * adjustHeight, which uses fixedHeight. Slots past the end of the list become INVISIBLE, and an
 * empty or null list hides the module with GONE.
 */
package com.bratetix.commonapp.module.hot.recommendview_b;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.request.LiveListLoader;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

import lib.util.ListUtil;

/**
 * 推荐模块：一行固定3个位置，不足3个主播时空位不显示内容，0个主播时不显示整个模块
 */
public class HotRecView_B extends LinearLayout {
    private LinearLayout contentLayout;
    private HotRecCardView item1;
    private HotRecCardView item2;
    private HotRecCardView item3;
    private Activity activity;
    private LiveListLoader liveListHelper;
    /**
     * Built while item1 to item3 are still null; init fills each array slot once it finds the
     * views.
     */
    private HotRecCardView[] items = {item1, item2, item3};
    private int fixedHeight;

    public HotRecView_B(Context context) {
        super(context);
        init();
    }

    public HotRecView_B(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HotRecView_B(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotRecView_B(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Both layouts are inflated with attachToRoot false and then added in order. Their root
        // layout params are generated for this vertical LinearLayout, and the title sits above the
        // content.
        View title = inflater.inflate(R.layout.layout_hot_rec_title, this, false);
        addView(title);
        View view = inflater.inflate(R.layout.layout_hot_rec_content, this, false);
        addView(view);
        contentLayout = view.findViewById(R.id.contentLL);
        item1 = view.findViewById(R.id.hriv_1);
        items[0] = item1;
        item2 = view.findViewById(R.id.hriv_2);
        items[1] = item2;
        item3 = view.findViewById(R.id.hriv_3);
        items[2] = item3;

    }

    private void adjustHeight() {
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        // Takes one third of fixedHeight by integer division, subtracts both spacings, then adds
        // twice the regular spacing. Example with fixedHeight 900, extra spacing 10 and spacing 5:
        // 300 - 10 - 5 = 285, plus 10 = 295.
        params.height =(int) ((fixedHeight / 3 - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra)-getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space)) * 1.0F)+getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space)*2;
        contentLayout.setLayoutParams(params);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        for (int i = 0; i < items.length; i++) {
            items[i].setActivity(this.activity);
        }
    }

    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;

    }

    public void setLiveListHelper(LiveListLoader liveListHelper) {
        this.liveListHelper = liveListHelper;
        for (int i = 0; i < items.length; i++) {
            items[i].setLiveListHelper(this.liveListHelper);
        }
    }

    /**
     * Lists longer than three show only their first three items.
     */
    public void setRecData(ArrayList<LiveItem> recData) {
        if (ListUtil.isEmptyOrNull(recData)) {
            setVisibility(GONE);
        } else {
            for (int i = 0; i < items.length; i++) {
                try {
                    LiveItem item = recData.get(i);
                    items[i].setRecData(item);
                } catch (Exception e) {
                    items[i].setRecData(null);
                }
            }

            // Runs after binding, so the row height follows whatever fixedHeight holds at this
            // point.
            adjustHeight();
            setVisibility(VISIBLE);
        }
    }
}
