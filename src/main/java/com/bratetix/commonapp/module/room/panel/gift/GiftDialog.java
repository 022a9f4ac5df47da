/*
 * Shows a RoomGiftRL as the whole content of a bottom dialog; the view is built in code, not from
 * a layout.
 */
package com.bratetix.commonapp.module.room.panel.gift;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * The room's gift panel shown as a bottom dialog.
 */
public class GiftDialog extends BaseDialog {

    /**
     * Kept because the gift view's init takes an Activity, while the view itself is built with
     * getContext().
     */
    private final Activity activity;
    private RoomGiftRL giftView;

    public GiftDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        giftView = new RoomGiftRL(getContext());
        setContentView(giftView);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Relies on onSetContentView having run first, since giftView is created there.
        giftView.init(activity);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }
}
