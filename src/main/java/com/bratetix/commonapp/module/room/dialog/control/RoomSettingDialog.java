/*
 * A bottom sheet with a shangmai row and a cancel row, both routed to onClick. The listener is
 * optional and hears only the shangmai row. Both rows end by cancelling the dialog, which also
 * runs any OnCancelListener given to the protected constructor.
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
 * What a viewer may do with a free seat of the room: ask the host for it (shangmai). Any click
 * closes the sheet; only the shangmai row reports to the listener.
 */
public class RoomSettingDialog extends BaseDialog {
    private TextView shangMaiView;
    private TextView cancelView;
    private Listener listener;

    public RoomSettingDialog(@NonNull Context context) {
        super(context);
    }

    public RoomSettingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RoomSettingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Nothing to restore here, because this sheet keeps no state besides its listener.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        shangMaiView = findViewById(R.id.tv_shangmai);
        cancelView = findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        this.initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_room_setting);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        shangMaiView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The id is tested first, so a click on cancel never reaches the listener even when one is
        // set; with a null listener the sheet just closes.
        if (v.getId() == R.id.tv_shangmai && listener != null) {
            listener.onShangMai();
        }
        cancel();
    }

    /**
     * A plain class with an empty default, so a caller overrides onShangMai only when it needs it.
     */
    public static class Listener {
        public void onShangMai() {

        }
    }
}
