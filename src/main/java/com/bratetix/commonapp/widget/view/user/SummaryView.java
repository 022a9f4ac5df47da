/*
 * Shows a user summary as text. When the summary is null or empty it falls back to the
 * default_sumary resource string, so a missing summary still shows some text.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;

import lib.util.StringUtil;

public class SummaryView extends AppCompatTextView {

    public SummaryView(Context context) {
        super(context);
    }


    public void setSummary(String summary) {
        if (StringUtil.isEmptyOrNull(summary)) {
            setText(getContext().getResources().getString(R.string.default_sumary));
        } else {
            setText(summary);
        }
    }

    public SummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
