/*
 * Reuses all bar behavior from MainBottomView and only swaps the layout it inflates.
 */
package com.bratetix.commonapp.module.main.bottom;

import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;

/**
 * The same bottom bar in the second style: tabs as icons over short titles.
 */
public class MainBottomView_B extends MainBottomView {

    public MainBottomView_B(Context context) {
        super(context);
    }

    public MainBottomView_B(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int getLayoutId() {
        // This layout must keep the same tab and badge ids that the parent looks up.
        return R.layout.view_main_bottom_b;
    }
}
