/*
 * A bottom sheet with a radio group of categories and confirm and cancel buttons; it does not act
 * on the choice itself. Either button closes it, and confirm then calls the listener, which reads
 * the choice back through getCategory.
 */
package com.bratetix.commonapp.module.room.panel.action;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * The room menu by category: the room's options (follow the host, one's own card), the mic wait
 * list or sharing the room. Confirm hands over to the listener, which reads getCategory().
 */
public class RoomCategoryDialog extends BaseDialog {
    /**
     * Values returned by getCategory; only the mic and share buttons are matched by id, and every
     * other state maps to CATEGORY_ROOM.
     */
    public static final int CATEGORY_ROOM = 0;
    public static final int CATEGORY_MIC = 1;
    public static final int CATEGORY_SHARE = 2;

    private RadioGroup categoryGroup;
    private TextView confirmText;
    private TextView cancelText;
    private Listener listener;

    public RoomCategoryDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Optional; with no listener set, confirm only closes the dialog.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The category picked, CATEGORY_ROOM until another is picked.
     */
    public int getCategory() {
        // Before onFindView the group is null and NO_ID is used, so a dialog whose views are not
        // built yet also reports CATEGORY_ROOM.
        int checked = categoryGroup == null ? View.NO_ID : categoryGroup.getCheckedRadioButtonId();
        if (checked == R.id.rb_category_mic) {
            return CATEGORY_MIC;
        } else if (checked == R.id.rb_category_share) {
            return CATEGORY_SHARE;
        }
        return CATEGORY_ROOM;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_room_category);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // All three views come from dialog_room_category; onSetListener needs both buttons to be
        // found first.
        categoryGroup = findViewById(R.id.rg_category);
        confirmText = findViewById(R.id.tv_category_confirm);
        cancelText = findViewById(R.id.tv_category_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        this.initWindow(1f, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // the dialog goes first, so the listener may open the next sheet
        this.cancel();
        // Cancel also closes the dialog but never reaches the listener.
        if (v.getId() == R.id.tv_category_confirm && listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * A class with an empty body rather than an interface, so callers override only what they use.
     */
    public static class Listener {
        /**
         * A category was confirmed.
         */
        public void onConfirm() {
        }
    }
}
