/*
 * Lays out up to four HotRecItemView tiles in two rows and binds a list of recommended live items
 * to them. The constructors that receive attributes read recEnabled and itemCount before
 * inflating, and callers can query both values. The one-argument constructor keeps the defaults.
 * The parent passes down an Activity and a LiveListLoader, which are forwarded to each tile found,
 * and sets a fixed height. setRecData then assigns items to tiles and calls setRealHeight, which
 * hides the second row for two or fewer items and sizes both rows from fixedHeight.
 */
package com.bratetix.commonapp.module.hot.recommendview_c;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.request.LiveListLoader;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

import lib.util.ListUtil;

public class HotRecView_C extends LinearLayout {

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
     * Total height that both rows are derived from. It stays 0 until setFixedHeight is called, so
     * call that before setRecData.
     */
    private int fixedHeight;
    private boolean recEnabled = true;
    /**
     * Defaults to 4 when no attribute is given. This value, not the list size, is what
     * setRealHeight receives.
     */
    private int itemCount = 4;
    /**
     * Built during field initialization, while the four itemView fields are still null, so
     * initView writes each tile into its slot again after finding it.
     */
    private HotRecItemView[] itemViews = new HotRecItemView[]{itemView1, itemView2, itemView3, itemView4};

    public HotRecView_C(Context context) {
        super(context);
        initView();
    }

    public HotRecView_C(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initView();
    }

    public HotRecView_C(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initView();
    }

    @RequiresApi(api = 21)
    public HotRecView_C(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Reads from the HotRecView styleable by position: index 8 fills recEnabled (default true) and
     * index 7 fills itemCount (default 4). The TypedArray is recycled once both values are read.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyledRes) {

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HotRecView, defStyleAttr, 0);
        recEnabled = a.getBoolean(8, true);
        itemCount = a.getInteger(7, 4);
        a.recycle();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Inflated with attachToRoot false and then added by hand, so contentView is the inflated
        // layout's own root and the lookups below search inside it.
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
     * Counts above 4 are treated as 4. Example with fixedHeight 600, extra space 10 and space 5:
     * for 1 or 3 items the first row is (600 - 20 - 10) * 0.6376 = 363.4, truncated to 363, plus
     * 10 = 373. For other counts it is 600 / 2 - 10 - 5 = 285, plus 10 = 295, and the second row
     * always uses that same formula.
     */
    private void setRealHeight(int count) {
        if (count > 4) {
            count = 4;
        }
        if (rec2Layout != null) {
            // Two or fewer tiles fit in the first row, so GONE removes the second row from layout
            // entirely.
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
            // fixedHeight / 2 is integer division, so an odd height drops its half pixel before
            // the float multiply.
            lp.height = (int) ((fixedHeight / 2 - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra) - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space)) * 1f) + getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space) * 2;
            rec1Layout.setLayoutParams(lp);
        }
        if (rec2Layout != null) {
            // The second row is sized even right after being set GONE, so it already has the right
            // height if a later call shows it again.
            ViewGroup.LayoutParams lp = rec2Layout.getLayoutParams();
            lp.height = (int) ((fixedHeight / 2 - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra) - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space)) * 1f) + getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space) * 2;
            rec2Layout.setLayoutParams(lp);
        }

    }

    public boolean isRecEnabled() {
        return recEnabled;
    }

    public int getItemCount() {
        return itemCount;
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

        // A null or empty list only makes the view visible. No tile is rebound and the row heights
        // are not recomputed. A non-null empty list passed in is grown in place by four null
        // entries.
        if (ListUtil.isEmptyOrNull(recList)) {
            if (recList == null) {
                recList = new ArrayList<>();
            }
            recList.add(null);
            recList.add(null);
            recList.add(null);
            recList.add(null);
            setVisibility(VISIBLE);
        } else {
            int recSize = recList.size();
            // With exactly three items the second tile is left as a placeholder, and items 0, 1
            // and 2 go to tiles 0, 2 and 3.
            if (recSize == 3) {
                // Any exception while reading or binding an item, such as an item without an
                // anchor, leaves that tile a placeholder instead of failing the whole bind.
                try {
                    LiveItem liveItem = recList.get(0);
                    itemViews[0].setRecData(liveItem);
                } catch (Exception e) {
                    itemViews[0].setRecData(null);
                }
                itemViews[1].setRecData(null);//第二个空着

                try {
                    LiveItem liveItem = recList.get(1);
                    if (itemViews[2] != null) {
                        itemViews[2].setRecData(liveItem);
                    }
                } catch (Exception e) {
                    if (itemViews[2] != null) {
                        itemViews[2].setRecData(null);
                    }
                }
                try {
                    LiveItem liveItem = recList.get(2);
                    if (itemViews[3] != null) {
                        itemViews[3].setRecData(liveItem);
                    }
                } catch (Exception e) {
                    if (itemViews[3] != null) {
                        itemViews[3].setRecData(null);
                    }
                }
            } else {
                // Other sizes fill tiles in list order. For example, two items fill tiles 0 and 1,
                // while get() on indices 2 and 3 throws, so those tiles become placeholders. Items
                // past the fourth are ignored.
                for (int i = 0; i < itemViews.length; i++) {
                    try {
                        LiveItem liveItem = recList.get(i);
                        if (itemViews[i] != null) {
                            itemViews[i].setRecData(liveItem);
                        }
                    } catch (Exception e) {
                        if (itemViews[i] != null) {
                            itemViews[i].setRecData(null);
                        }
                    }
                }
            }

            // Height follows the configured itemCount, not the number of items that arrived.
            setRealHeight(itemCount);
            setVisibility(VISIBLE);
        }
    }
}
