/*
 * Centered confirmation dialog with an again button and a cancel button; back-key and
 * outside-touch dismissal are turned off, so it closes through its own click handling. Each click
 * forwards to the LikeYyDialog2Listener if one is set and then cancels the dialog.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class LikeYyDialog2 extends BaseDialog {


    private TextView againTv;
    private TextView cancelTv;
    private LikeYyDialog2Listener listener;

    public LikeYyDialog2(@NonNull Context context) {
        super(context);
    }

    public LikeYyDialog2(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected LikeYyDialog2(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    public void setListener(LikeYyDialog2Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        againTv=(TextView) findViewById(R.id.tv_again);
        cancelTv=(TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
        // Blocks back-key and outside-touch dismissal; the explicit cancel() in onClick still
        // closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_teampk_finish);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Both buttons route to this dialog's onClick, which tells them apart by view id.
        againTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The listener runs before cancel(), while the dialog is still showing; with no listener
        // set, a click only closes it.
        switch (v.getId()) {
            case R.id.tv_again:
                if (listener != null) {
                    listener.onAgain();
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
        // Runs for either button, so every click closes the dialog whatever the listener does.
        cancel();
    }

    /**
     * Empty default methods, so callers override only the outcome they care about.
     */
    public static class LikeYyDialog2Listener {
        public void onAgain() {

        }
        public void onCancel() {

        }
    }

}
