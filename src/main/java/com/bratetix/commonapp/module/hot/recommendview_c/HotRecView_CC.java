/*
 * Shows the same four-tile grid as HotRecView_C, but it reads no layout attributes and always
 * sizes itself for two items. The parent forwards an Activity and a LiveListLoader to each tile
 * found, and sets fixedHeight before binding. setRecData fills tiles in list order and falls back
 * to placeholders where an item is missing or fails to bind. It then calls setRealHeight(2), which
 * hides the second row and sizes the first from half of fixedHeight.
 */
package com.bratetix.commonapp.module.hot.recommendview_c;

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

public class HotRecView_CC extends LinearLayout {

    private LinearLayout contentLayout;
    private LinearLayout rec1Layout;
    private LinearLayout rec2Layout;
    private HotRecItemView itemView1;
    private HotRecItemView itemView2;
    private HotRecItemView itemView3;
    private HotRecItemView itemView4;
    private LiveListLoader liveListHelper;
    private Activity activity;
    /**
     * Stays 0 until setFixedHeight is called, so set it before setRecData, since both row heights
     * are computed from it.
     */
    private int fixedHeight;
    /**
     * Built while the four itemView fields are still null, so initView stores each tile into its
     * slot again after finding it.
     */
    private HotRecItemView[] itemViews = new HotRecItemView[]{itemView1, itemView2, itemView3, itemView4};

    public HotRecView_CC(Context context) {
        super(context);
        initView();
    }

    public HotRecView_CC(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotRecView_CC(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotRecView_CC(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Inflated without attaching and then added by hand, so the lookups below search inside
        // the inflated layout's own root.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_rec_content, this, false);
        addView(contentView);

        contentLayout = (LinearLayout) contentView.findViewById(R.id.contentLL);
        rec1Layout = (LinearLayout) contentView.findViewById(R.id.rec_content_1LL);
        rec2Layout = (LinearLayout) contentView.findViewById(R.id.rec_content_2LL);
        itemView1 = (HotRecItemView) contentView.findViewById(R.id.hriv_1);
        itemViews[0] = itemView1;
        itemView2 = (HotRecItemView) contentView.findViewById(R.id.hriv_2);
        itemViews[1] = itemView2;
        itemView3 = (HotRecItemView) contentView.findViewById(R.id.hriv_3);
        itemViews[2] = itemView3;
        itemView4 = (HotRecItemView) contentView.findViewById(R.id.hriv_4);
        itemViews[3] = itemView4;
    }

    /**
     * Called here only with 2: the second row is hidden, and the first row gets half the height
     * minus spacing. Example with fixedHeight 401, extra space 10 and space 5: 401 / 2 = 200 by
     * integer division, minus 15 gives 185, plus 10 gives 195.
     */
    private void setRealHeight(int count) {
        if (count > 4) {
            count = 4;
        }
        if (rec2Layout != null) {
            if (count <= 2) {
                rec2Layout.setVisibility(GONE);
            } else {
                rec2Layout.setVisibility(VISIBLE);
            }
        }

        if (count == 1 || count == 3) {
            ViewGroup.LayoutParams lp = rec1Layout.getLayoutParams();
            lp.height = (int) ((fixedHeight - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra) * 2 - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space) * 2) * 0.6376f) + getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space) * 2;
            rec1Layout.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = rec1Layout.getLayoutParams();
            lp.height = (int) ((fixedHeight / 2 - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra) - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space)) * 1f) + getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space) * 2;
            rec1Layout.setLayoutParams(lp);
        }
        if (rec2Layout != null) {
            ViewGroup.LayoutParams lp = rec2Layout.getLayoutParams();
            // The second row gets a height even while GONE, so it is already sized if it is ever
            // shown.
            lp.height = (int) ((fixedHeight / 2 - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra) - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space)) * 1f) + getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space) * 2;
            rec2Layout.setLayoutParams(lp);
        }

    }


    /**
     * Forwards the Activity to each tile that initView found. The tiles need it for clicks and for
     * placeholder bitmaps.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        for (int i = 0; i < itemViews.length; i++) {
            HotRecItemView hotRecItemView = itemViews[i];
            if (hotRecItemView != null) {
                hotRecItemView.setActivity(this.activity);
            }
        }
    }

    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
    }

    /**
     * Forwards the loader to each tile that initView found.
     */
    public void setLiveListHelper(LiveListLoader liveListHelper) {
        this.liveListHelper = liveListHelper;
        for (int i = 0; i < itemViews.length; i++) {
            HotRecItemView hotRecItemView = itemViews[i];
            if (hotRecItemView != null) {
                hotRecItemView.setLiveListHelper(this.liveListHelper);
            }
        }
    }

    public void setRecData(ArrayList<LiveItem> recList) {

        // A null or empty list only makes the view visible, and tiles and heights are left as they
        // were. A non-null empty list passed in is grown in place by two null entries.
        if (ListUtil.isEmptyOrNull(recList)) {
            if (recList == null) {
                recList = new ArrayList<>();
            }
            recList.add(null);
            recList.add(null);
            setVisibility(VISIBLE);
        } else {
            int recSize = recList.size();
            // items fill the slots in order, slots past the end of the list get no data
            for (int i = 0; i < itemViews.length; i++) {
                try {
                    // Example: with a single item, tile 0 gets the item and tiles 1 to 3 ask for
                    // indices past the end, which throw and become placeholders.
                    LiveItem liveItem = recList.get(i);
                    if(itemViews[i]!=null){
                        itemViews[i].setRecData(liveItem);
                    }
                } catch (Exception e) {
                    // An exception thrown while binding, for example by an item whose anchor is
                    // null, also lands here, so that tile shows the placeholder.
                    if(itemViews[i]!=null) {
                        itemViews[i].setRecData(null);
                    }
                }
            }

            // Sizing always uses a count of 2, whatever the list length, so the second row ends up
            // GONE.
            setRealHeight(2);
            setVisibility(VISIBLE);
        }
    }
}
