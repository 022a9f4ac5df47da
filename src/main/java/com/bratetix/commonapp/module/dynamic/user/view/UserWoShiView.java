/*
 * Custom LinearLayout that shows up to eight short text values in two rows of labels, inflated
 * from layout_woshi_view. Callers pass values to setData. Each value may itself hold several
 * comma-separated items, so the method flattens them, drops empties and fills the labels in order.
 * When nothing usable is left, the view shows a single fallback string from user_profile_baomi.
 * The second row is shown only when more than four items remain.
 */
package com.bratetix.commonapp.module.dynamic.user.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;

import java.util.ArrayList;

import lib.util.StringUtil;

public class UserWoShiView extends LinearLayout {
    private LinearLayout row2Layout;
    private TextView[] tvArray;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    private TextView tv7;
    private TextView tv8;

    public UserWoShiView(Context context) {
        super(context);
        initViews();
    }

    public UserWoShiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UserWoShiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserWoShiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflates the layout into this view, attaching it as children, and caches the second-row
     * container and the eight labels. tvArray keeps the labels in display order, so setData can
     * address them by index; every constructor calls this before any setData.
     */
    public void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_woshi_view, this, true);
        row2Layout = (LinearLayout) root.findViewById(R.id.row2LL);
        tv1 = (TextView) root.findViewById(R.id.tv_1);
        tv2 = (TextView) root.findViewById(R.id.tv_2);
        tv3 = (TextView) root.findViewById(R.id.tv_3);
        tv4 = (TextView) root.findViewById(R.id.tv_4);
        tv5 = (TextView) root.findViewById(R.id.tv_5);
        tv6 = (TextView) root.findViewById(R.id.tv_6);
        tv7 = (TextView) root.findViewById(R.id.tv_7);
        tv8 = (TextView) root.findViewById(R.id.tv_8);
        tvArray = new TextView[]{tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8};
    }

    /**
     * Builds the list of items to show and maps item i to label i. Example: ("a,b", "", "c") joins
     * to ",a,b,c". Splitting gives ["", "a", "b", "c"], so the labels read a, b, c and labels four
     * to eight are hidden.
     */
    public void setData(String... strings) {
        // A null varargs array is treated as a request for the fallback text alone.
        if (strings == null) {
            strings = new String[]{getResources().getString(R.string.user_profile_baomi)};
        }
        if (strings == null) {
            setVisibility(INVISIBLE);
        } else {
            int len = strings.length;
            // Each non-empty value is prefixed with a comma, so one split below breaks up both
            // separate arguments and commas inside a single argument.
            String right = "";
            for (int i = 0; i < len; i++) {
                String string = strings[i];
                if (!StringUtil.isEmptyOrNull(string)) {
                    right += "," + string;
                }
            }
            String[] split = right.split(",");
            int len1 = split.length;

            ArrayList<String> truedata = new ArrayList<>();
            for (int i = 0; i < len1; i++) {
                if (!StringUtil.isEmptyOrNull(split[i])) {
                    truedata.add(split[i]);
                }
            }
            int realDataCount = truedata.size();
            // If every value was empty or only commas, the fallback string fills the first label.
            if (realDataCount == 0) {
                truedata.add(getResources().getString(R.string.user_profile_baomi));
                realDataCount = 1;
            }

            if (realDataCount <= 4) {//只显示一行
                row2Layout.setVisibility(GONE);
            } else {
                row2Layout.setVisibility(VISIBLE);
            }
            // Values beyond the eighth are not shown, since tvArray holds only eight views.
            for (int i = 0; i < realDataCount && i < tvArray.length; i++) {
                tvArray[i].setVisibility(VISIBLE);
                tvArray[i].setText(truedata.get(i));
            }
            // Counts down from the last label (index 7) to the first unused one, blanking
            // leftovers from an earlier, longer call. INVISIBLE keeps each label's space in the
            // row. With nine or more items this loop does not run.
            for (int i = 7; i >= realDataCount; i--) {
                tvArray[i].setVisibility(INVISIBLE);
                tvArray[i].setText("");
            }
        }
    }
}
