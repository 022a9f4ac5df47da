/*
 * Builds all of its content in code: a vertical, centered layout with a ProgressBar above a
 * TextView, set as the content once in the constructor. After that, setMessage changes only that
 * TextView.
 */
package com.bratetix.commonbase.dialog.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import lib.util.StringUtil;

/**
 * 加载中的对话框：转圈加上一行提示文字
 */
public class LoadingDialog extends Dialog {

    private final TextView messageText;

    public LoadingDialog(Context context) {
        super(context);
        // Taps outside do not dismiss it. The back key still can, because cancelable is left at
        // the Dialog default.
        setCanceledOnTouchOutside(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24 dp in pixels, truncated by the cast: density 2.75 gives 66 and density 1.5 gives 36.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        layout.addView(messageText);
        setContentView(layout);
    }

    /**
     * An empty message hides the text line and leaves only the spinner.
     */
    public void setMessage(String msg) {
        messageText.setText(msg);
        messageText.setVisibility(StringUtil.isEmptyOrNull(msg) ? TextView.GONE : TextView.VISIBLE);
    }
}
