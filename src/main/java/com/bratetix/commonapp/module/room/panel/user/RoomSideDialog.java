/*
 * Shows a MixUserListView as the whole content of a dialog placed with Gravity.END; the view is
 * built in code, not from a layout.
 */
package com.bratetix.commonapp.module.room.panel.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * The room's user lists (popularity, guards, nobles) shown as a side dialog.
 */
public class RoomSideDialog extends BaseDialog {

    /**
     * Passed to the list view in onFindView, while the view itself is built with getContext().
     */
    private final Activity activity;
    private MixUserListView userListView;

    public RoomSideDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        userListView = new MixUserListView(getContext());
        setContentView(userListView);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Relies on onSetContentView having created userListView first.
        userListView.setActivity(activity);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 1, Gravity.END);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }
}
