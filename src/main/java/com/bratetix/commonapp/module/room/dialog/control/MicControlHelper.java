/*
 * A bottom sheet with three rows, apply, leave the mic (xiamai) and cancel, all routed to this
 * dialog's onClick. The apply state lives in the active flag: setActive writes the flag and copies
 * it onto the apply row whenever that row exists, so the room may call it before or after the
 * sheet is built. A click on apply or xiamai first updates the flag and then tells the listener.
 * Every click ends by cancelling the sheet, so the next show starts from the flag as last set.
 */
package com.bratetix.commonapp.module.room.dialog.control;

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

/**
 * The viewer's co-host (lianmai) sheet: apply for the link, or leave the mic. While an apply is
 * active (sent, not yet answered) the apply row shows that it waits and cannot be sent again; the
 * room turns it off once the viewer is on the mic. Every click closes the sheet.
 */
public class MicControlHelper extends BaseDialog {
    private TextView applyView;
    private TextView xiaMaiView;
    private TextView cancelView;
    /**
     * True while an apply waits for an answer; the flag outlives the views and is applied to them
     * again in afterOnCreate.
     */
    private boolean active;
    private Listener listener;

    public MicControlHelper(@NonNull Context context) {
        super(context);
    }

    public MicControlHelper(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MicControlHelper(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Pushes the stored flag onto applyView, which was still null for any setActive call made
        // before the views were found.
        setActive(active);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setActive(boolean active) {
        this.active = active;
        if (applyView != null) {
            applyView.setText(active ? R.string.miccontrol_applying : R.string.miccontrol_apply);
            applyView.setEnabled(!active);
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        applyView = findViewById(R.id.tv_apply);
        xiaMaiView = findViewById(R.id.tv_xiamai);
        cancelView = findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        this.initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_mic_control);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        applyView.setOnClickListener(this);
        xiaMaiView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_apply) {
            // The flag is set before the listener runs, so a setActive(false) call made from
            // inside onApply is the one that sticks.
            setActive(true);
            if (listener != null) {
                listener.onApply();
            }
        } else if (id == R.id.tv_xiamai) {
            setActive(false);
            if (listener != null) {
                listener.onXiaMai();
            }
        }
        cancel();
    }

    public static class Listener {
        public void onApply() {

        }

        public void onXiaMai() {

        }
    }
}
