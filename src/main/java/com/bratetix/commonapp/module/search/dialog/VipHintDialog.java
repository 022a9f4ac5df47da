/*
 * Shows a centered dialog with a yes and a no button. A click on either closes it, and yes first
 * calls the ConfirmListener if one was set. onFindView binds both buttons and onSetListener routes
 * their clicks to onClick.
 */
package com.bratetix.commonapp.module.search.dialog;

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

public class VipHintDialog extends BaseDialog {

    private ConfirmListener confirmListener;
    private TextView yesView;
    private TextView noView;

    public VipHintDialog(@NonNull Context context) {
        super(context);
    }

    public VipHintDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VipHintDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View v) {
        // Any click that reaches here ends in cancel, so the no button needs no branch of its own.
        // Only tv_yes runs the callback, and it does so before the dialog closes.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_yes) {
            if (confirmListener != null) {
                confirmListener.confirm();
            }
        }
        cancel();
    }

    /**
     * The dialog has no content to fill after creation; the buttons come from the layout alone.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesView = findViewById(R.id.tv_yes);
        noView = findViewById(R.id.tv_no);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Centers the window, unlike the selection dialogs, which sit at the bottom.
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_search_vip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        yesView.setOnClickListener(this);
        noView.setOnClickListener(this);
    }

    /**
     * Subclassed by callers to override confirm; the default does nothing, and no callback runs
     * when none is set.
     */
    public static class ConfirmListener {
        public void confirm() {
        }
    }
}
