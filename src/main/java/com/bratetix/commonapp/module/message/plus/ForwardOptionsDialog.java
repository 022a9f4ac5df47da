/*
 * Offers copy and forward actions for a chat message in a centered dialog and reports the choice
 * through an OptionListener. setMode decides whether the copy option is visible: only OPTION_0
 * shows it, and every other mode hides it. Any click routed here calls the matching listener
 * method, if a listener is set, and then cancels the dialog.
 */
package com.bratetix.commonapp.module.message.plus;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class ForwardOptionsDialog extends BaseDialog {

    public static final int OPTION_0 = 0;
    public static final int OPTION_1 = 1;
    public static final int OPTION_2 = 2;
    public static final int OPTION_3 = 3;
    public static final int OPTION_4 = 4;

    private TextView copyView, forwardView;
    private OptionListener listener;
    /**
     * Stored so that a mode set before the views exist can be applied later; the default OPTION_0
     * shows copy.
     */
    private int mode = OPTION_0;

    public ForwardOptionsDialog(@NonNull Context context) {
        super(context, R.style.TransDialog);
    }

    public ForwardOptionsDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.TransDialog);
    }

    protected ForwardOptionsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setMode(int mode) {
        this.mode = mode;
        // copyView is null until onFindView runs, so an earlier call only records the mode.
        if (copyView != null) {
            if (this.mode == OPTION_0) {
                copyView.setVisibility(View.VISIBLE);
            } else {
                copyView.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle saveInstanceState) {
        // Applies the stored mode again, so a setMode call made while copyView was still null
        // reaches the view.
        setMode(mode);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_copy:
                if (listener != null) {
                    listener.onCopy();
                }
                break;
            case R.id.tv_zhuanfa:
                if (listener != null) {
                    listener.onForward();
                }
                break;
        }
        // Runs for every click routed here, including ids other than the two options, so the
        // dialog closes either way.
        cancel();
    }

    @Override
    protected void onFindView(Bundle saveInstanceState) {
        copyView = (TextView) findViewById(R.id.tv_copy);
        forwardView = (TextView) findViewById(R.id.tv_zhuanfa);
    }

    @Override
    protected void onInitViews(Bundle saveInstanceState) {
        super.onInitViews(saveInstanceState);
        // Places the dialog window at the center of the screen.
        initWindow(0f, 0f, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle saveInstanceState) {
        setContentView(R.layout.dialog_chat_zhuanfa);
    }

    @Override
    protected void onSetListener(Bundle saveInstanceState) {
        super.onSetListener(saveInstanceState);
        copyView.setOnClickListener(this);
        forwardView.setOnClickListener(this);
    }

    /**
     * A concrete class with empty methods, so callers override only the action they care about.
     */
    public static class OptionListener {
        public void onForward() {

        }

        public void onCopy() {

        }
    }
}
