/*
 * Lays out up to four recommended anchors as HotRecItemView slots in two rows, and sizes those
 * rows from a height the parent supplies. A parent forwards the activity and loader to all four
 * slots through setters, then calls setFixedHeight and then setRecData. setRecData binds the slots
 * and then calls setRealHeight, which reads fixedHeight, so the height must be set first.
 */
package com.bratetix.commonapp.module.hot.recommendview_a;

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
 * 推荐主播的显示规则如下：
 * <p>
 * 1、3个主播：1个放前排，2个放后排
 * 2、2个主播：前排放置
 * 3、1个主播：选中前排
 * 4、0个主播：不显示整个模块
 * 此模块固定4个位置（2*2），最多显示前4个主播
 */
public class HotRecView_A extends LinearLayout {
    private LinearLayout contentLayout;
    private LinearLayout rec1Layout;
    private LinearLayout rec2Layout;
    private HotRecItemView item1;
    private HotRecItemView item2;
    private HotRecItemView item3;
    private HotRecItemView item4;
    private Activity activity;
    private LiveListLoader liveListHelper;
    /**
     * The initializer runs before init, while item1 to item4 are still null, so the array starts
     * with four nulls. init then writes each view it finds into its slot.
     */
    private HotRecItemView[] items = {item1, item2, item3, item4};
    /**
     * Total pixel height for the module, supplied by setFixedHeight. It stays zero until that
     * setter is called.
     */
    private int fixedHeight;

    public HotRecView_A(Context context) {
        super(context);
        init();
    }

    public HotRecView_A(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HotRecView_A(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotRecView_A(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.layout_hot_rec_content, this, false);
        addView(view);
        contentLayout = view.findViewById(R.id.contentLL);
        rec1Layout = view.findViewById(R.id.rec_content_1LL);
        rec2Layout = view.findViewById(R.id.rec_content_2LL);
        item1 = view.findViewById(R.id.hriv_1);
        items[0] = item1;
        item2 = view.findViewById(R.id.hriv_2);
        items[1] = item2;
        item3 = view.findViewById(R.id.hriv_3);
        items[2] = item3;
        item4 = view.findViewById(R.id.hriv_4);
        items[3] = item4;
    }

    private void setRealHeight(int size) {
        // Sizes above four are capped at four, matching the number of slots.
        int len = size <= 4 ? size : 4;
        if (len <= 2) {
            rec2Layout.setVisibility(GONE);
        } else {
            rec2Layout.setVisibility(VISIBLE);
        }
        // With one or three anchors the first row gets the taller 0.6376 share; with two or four
        // it gets half. Example with fixedHeight 1000, extra spacing 10 and spacing 5: the odd
        // case gives (1000 - 20 - 10) * 0.6376 = 618.47, truncated to 618, plus 10 = 628. The even
        // case gives 1000 / 2 - 10 - 5 = 485, plus 10 = 495.
        if (len == 1 || len == 3) {
            ViewGroup.LayoutParams params = rec1Layout.getLayoutParams();
            params.height = (int) ((fixedHeight - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra) * 2 - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space) * 2) * 0.6376F)+getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space)*2;
            rec1Layout.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = rec1Layout.getLayoutParams();
            // fixedHeight / 2 is integer division, so an odd height loses its half pixel. The 1.0F
            // multiply and the int cast leave the value unchanged.
            params.height =(int)( (fixedHeight / 2 - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra)-getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space)) * 1.0F)+getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space)*2;
            rec1Layout.setLayoutParams(params);

        }

        // The second row always gets the half-height value, even while hidden, so it is already
        // sized if a later bind shows it.
        ViewGroup.LayoutParams params = rec2Layout.getLayoutParams();
        params.height =(int) ((fixedHeight / 2 - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra)-getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space)) * 1.0F)+getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space)*2;
        rec2Layout.setLayoutParams(params);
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
     * Binds the list into the four slots, then sizes the rows and shows the module. A slot with no
     * matching item gets null and is hidden with GONE.
     */
    public void setRecData(ArrayList<LiveItem> recData) {
        if (ListUtil.isEmptyOrNull(recData)) {
            setVisibility(GONE);
        } else {
            int size = recData.size();
            // For exactly three anchors, slot two stays empty and items two and three fill slots
            // three and four.
            if (size == 3) {
                try {
                    LiveItem item = recData.get(0);
                    items[0].setRecData(item);
                } catch (Exception e) {
                    items[0].setRecData(null);
                }
                items[1].setRecData(null);
                try {
                    LiveItem item = recData.get(1);
                    items[2].setRecData(item);
                } catch (Exception e) {
                    items[2].setRecData(null);
                }
                try {
                    LiveItem item = recData.get(2);
                    items[3].setRecData(item);
                } catch (Exception e) {
                    items[3].setRecData(null);
                }
            } else {
                // For any other size, slot i takes item i, so with more than four items only the
                // first four appear.
                for (int i = 0; i < items.length; i++) {
                    // get(i) past the end throws IndexOutOfBoundsException, and any exception
                    // thrown while binding, such as from an item without an anchor, lands here
                    // too. In either case the slot is cleared with null and hidden.
                    try {
                        LiveItem item = recData.get(i);
                        items[i].setRecData(item);
                    } catch (Exception e) {
                        items[i].setRecData(null);
                    }
                }
            }
            // Passes the full list size; setRealHeight caps it at four.
            setRealHeight(size);
            setVisibility(VISIBLE);
        }
    }
}
