/*
 * Bottom-anchored chooser that offers to record a new video or pick a local one, and reports the
 * choice to a VideoTypeListener. onFindView collects the three option views and the root
 * AttrConstraintLayout. onInitViews sizes the window from that layout's ratio when it declares
 * one, and onSetListener sends all three options to onClick. Any click, cancel included, closes
 * the dialog, and only the two video options produce a callback.
 */
package com.bratetix.commonapp.dialog.common;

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
import com.bratetix.commonapp.widget.layout.AttrConstraintLayout;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class VideoTypeDialog extends BaseDialog {

    private VideoTypeListener listener;

    private TextView cancelView;
    private TextView takeVideoView;
    private TextView localVideoView;
    private AttrConstraintLayout rootLayout;

    public VideoTypeDialog(@NonNull Context context) {
        super(context);
    }

    public VideoTypeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Protected, so only subclasses or code in the same package can supply the cancelable flag and
     * cancel listener.
     */
    protected VideoTypeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    public void setChoiceListener(VideoTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Branches on the view id; the cancel view matches neither branch and only reaches
        // cancel().
        if (id == R.id.tv_take_video) {
            if (listener != null) {
                listener.onTakeVideo();
            }

        } else if (id == R.id.tv_local_video) {
            if (listener != null) {
                listener.onLocalVideo();
            }
        }
        // The dialog closes after the listener returns, or immediately when no listener is set.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        takeVideoView = (TextView) findViewById(R.id.tv_take_video);
        localVideoView = (TextView) findViewById(R.id.tv_local_video);
        rootLayout = (AttrConstraintLayout) findViewById(R.id.parentCL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // the layout's own width ratio wins when one is set
        if (rootLayout != null && rootLayout.getAttrs().hasRatio()) {
            // For example, a layout ratio of 0.75 yields initWindow(0.75f, 0.0f, Gravity.BOTTOM).
            initWindow(rootLayout.getAttrs().getRatio(), 0.0f, Gravity.BOTTOM);
        } else {
            // Without a ratio, or when the root layout was not found, the value 0.8f is used.
            initWindow(0.8f, 0.0f, Gravity.BOTTOM);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_video_type);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // No null checks, so the layout must contain all three option views.
        cancelView.setOnClickListener(this);
        localVideoView.setOnClickListener(this);
        takeVideoView.setOnClickListener(this);
    }

    /**
     * Both callbacks are empty by default; a subclass overrides only the ones it needs.
     */
    public static class VideoTypeListener {
        public void onTakeVideo() {

        }

        public void onLocalVideo() {

        }

    }
}
