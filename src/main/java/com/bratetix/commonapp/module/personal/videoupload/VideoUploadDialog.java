/*
 * A bottom dialog with two choices, local video and record video, plus a cancel entry. The hook
 * overrides set the content layout, look up the three text views and register this dialog as their
 * click handler. Registration uses the fields that onFindView fills, so it relies on onFindView
 * having run first. Each tap reports the choice to an optional SelectListener and then closes the
 * dialog.
 */
package com.bratetix.commonapp.module.personal.videoupload;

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

public class VideoUploadDialog extends BaseDialog {
    private TextView cancelView;
    private TextView recordVideoView;
    private TextView localVideoView;
    /**
     * May be null; taps still close the dialog but notify no one.
     */
    private SelectListener listener;

    public VideoUploadDialog(@NonNull Context context) {
        super(context);
    }

    public VideoUploadDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected VideoUploadDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // tv_cancel has no case here, so tapping it only reaches the cancel() below.
        switch (v.getId()) {
            case R.id.tv_local_video:
                if (listener != null) {
                    listener.onLocalVideo();
                }
                break;
            case R.id.tv_record_video:
                if (listener != null) {
                    listener.onRecordVideo();
                }
                break;
        }
        // Runs after the listener for every click, so a choice always closes the dialog once the
        // callback returns.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        recordVideoView = (TextView) findViewById(R.id.tv_record_video);
        localVideoView = (TextView) findViewById(R.id.tv_local_video);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Gravity.BOTTOM anchors the dialog window to the bottom edge.
        initWindow(0.8f, 0.0f, Gravity.BOTTOM);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_select_video_upload);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cancelView.setOnClickListener(this);
        localVideoView.setOnClickListener(this);
        recordVideoView.setOnClickListener(this);
    }

    /**
     * SelectListener is a class with empty bodies rather than an interface, so a caller overrides
     * only the choice it handles and the other one does nothing.
     */
    public static class SelectListener {
        public void onLocalVideo() {

        }

        public void onRecordVideo() {

        }
    }
}
