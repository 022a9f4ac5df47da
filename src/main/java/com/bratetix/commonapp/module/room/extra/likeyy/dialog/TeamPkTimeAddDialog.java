/*
 * Centered agree-or-cancel dialog for a time-add request; back-key and outside-touch dismissal are
 * turned off, so it closes through its own click handling. Each button forwards to the
 * TeamPkTimeAddListener if one is set and then cancels the dialog.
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

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class TeamPkTimeAddDialog extends BaseDialog {

    private TextView agreeTv;
    private TextView cancelTv;
    private TeamPkTimeAddListener listener;

    public TeamPkTimeAddDialog(@NonNull Context context) {
        super(context);
    }

    public TeamPkTimeAddDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

    }

    protected TeamPkTimeAddDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    public void setListener(TeamPkTimeAddListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        agreeTv = (TextView) findViewById(R.id.tv_agree);
        cancelTv = (TextView) findViewById(R.id.tv_cancel);
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
        setCancelable(false);
        // Blocks back-key and outside-touch dismissal; the explicit cancel() in onClick still
        // closes the dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pk_time_add);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Both buttons route to this dialog's onClick, which tells them apart by view id.
        agreeTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The listener runs before cancel(), while the dialog is still showing; with no listener
        // set, a click only closes it.
        switch (v.getId()) {
            case R.id.tv_agree:
                if (listener != null) {
                    listener.onAgree();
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
    public static class TeamPkTimeAddListener {
        public void onAgree() {

        }

        public void onCancel() {

        }
    }
}
