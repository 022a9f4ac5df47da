/*
 * Centred confirmation dialog for clearing a value. The caller stores the amount with
 * setClearValue and sets a Listener. The prompt text is built from a string resource and the point
 * name held in TxtCache. A yes click hands the stored amount to onConfirm, and any click then
 * cancels the dialog.
 */
package com.bratetix.commonapp.module.room.dialog.action;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class ClearValueDialog extends BaseDialog {
    private TextView yesText;
    private TextView noText;
    private TextView tipText;
    /**
     * Stays 0 if setClearValue is never called; it is read only when yes is clicked, so it can be
     * set any time before that.
     */
    private int clearValue;
    private Listener listener;

    public ClearValueDialog(@NonNull Context context) {
        super(context);
    }

    public void setClearValue(int clearValue) {
        this.clearValue = clearValue;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_yes) {
            if (listener != null) {
                this.listener.onConfirm(clearValue);
            }
        }
        // The no view has no branch of its own; reaching this cancel is all a no click does.
        this.cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesText = findViewById(R.id.tv_yes);
        noText = findViewById(R.id.tv_no);
        tipText = findViewById(R.id.tv_tip);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        this.initWindow(0.8f, 0, Gravity.CENTER);
        TxtCache txtCache = TxtCache.getCache(getActivity().getApplication());
        // The resource string is used as a format pattern, with point_name as its only argument.
        tipText.setText(String.format(getContext().getResources().getString(R.string.audioroom_clearvalue_confirm_title), txtCache.point_name));
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_clearvalue_confirm);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        yesText.setOnClickListener(this);
        noText.setOnClickListener(this);
    }

    public ClearValueDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    protected ClearValueDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Empty default, so callers can subclass it and override onConfirm alone.
     */
    public static class Listener {
        public void onConfirm(int value) {

        }
    }
}
