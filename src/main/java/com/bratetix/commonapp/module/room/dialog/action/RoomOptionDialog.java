/*
 * Shows a bottom option sheet whose rows depend on whether the viewer is the host, and passes a
 * tapped row to a Listener before closing. The caller sets the host flag and the listener, then
 * calls show. The BaseDialog hooks inflate the layout, find the four rows and make this dialog
 * their click handler. Each show then picks whether the toggle row or the follow row appears.
 */
package com.bratetix.commonapp.module.room.dialog.action;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * The voice room's option sheet: the host turns its away state on or off, a listener follows the
 * host; both can open their own card.
 */
public class RoomOptionDialog extends BaseDialog {
    private TextView toggleText;
    private TextView followText;
    private TextView selfText;
    private TextView cancelText;
    /**
     * Read only in show, so a change made while the sheet is open takes effect at the next show.
     */
    private boolean isAnchor;
    /**
     * Optional; when null, taps still close the sheet but nothing is notified.
     */
    private Listener listener;

    public RoomOptionDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * True for the host: the sheet offers the away toggle instead of following.
     */
    public void setIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_room_option);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        toggleText = findViewById(R.id.tv_option_toggle);
        followText = findViewById(R.id.tv_option_follow);
        selfText = findViewById(R.id.tv_option_self);
        cancelText = findViewById(R.id.tv_option_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        this.initWindow(1f, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        toggleText.setOnClickListener(this);
        followText.setOnClickListener(this);
        selfText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // Exactly one of the toggle and follow rows is visible; this method never changes the self
        // and cancel rows.
        toggleText.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
        followText.setVisibility(isAnchor ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The cancel row matches no branch below, so it only reaches the cancel call.
        if (listener != null) {
            if (id == R.id.tv_option_toggle) {
                listener.onToggle();
            } else if (id == R.id.tv_option_follow) {
                listener.onFollow();
            } else if (id == R.id.tv_option_self) {
                // The own-card row fires onSelf and then onUserInfo, so a listener that overrides
                // both gets two calls for one tap.
                listener.onSelf();
                listener.onUserInfo();
            }
        }
        // Runs for every tap, including when listener is null or the id matches no row.
        this.cancel();
    }

    /**
     * A class with empty bodies rather than an interface, so a caller overrides only the callbacks
     * it needs.
     */
    public static class Listener {
        /**
         * The host's away state is turned on or off.
         */
        public void onToggle() {
        }

        /**
         * The listener follows the room's host.
         */
        public void onFollow() {
        }

        /**
         * One's own card.
         */
        public void onSelf() {
        }

        /**
         * Called only from the own-card row, right after onSelf.
         */
        public void onUserInfo() {
        }
    }
}
