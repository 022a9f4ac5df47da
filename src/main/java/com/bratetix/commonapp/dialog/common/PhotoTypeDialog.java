/*
 * Bottom-anchored chooser that offers the camera or the album as a photo source and reports the
 * choice to a PhotoTypeListener. onFindView looks up the three option views and the root
 * AttrConstraintLayout. onInitViews reads that layout's ratio to size the window, and
 * onSetListener routes all three options to onClick. Every click closes the dialog, including
 * cancel, but only camera and album produce a callback.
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

public class PhotoTypeDialog extends BaseDialog {

    private PhotoTypeListener listener;

    private TextView cancelView;
    private TextView cameraView;
    private TextView albumView;
    private AttrConstraintLayout rootLayout;

    public PhotoTypeDialog(@NonNull Context context) {
        super(context);
    }

    public PhotoTypeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Protected, so only subclasses or code in the same package can pass the cancelable flag and
     * cancel listener.
     */
    protected PhotoTypeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    public void setChoiceListener(PhotoTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches on the view id; the cancel view matches neither branch and goes straight to
        // cancel().
        if (id == R.id.tv_camera) {
            if (listener != null) {
                listener.onCamera();
            }

        } else if (id == R.id.tv_dcim) {
            if (listener != null) {
                listener.onAlbum();
            }
        }
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cameraView = (TextView) findViewById(R.id.tv_camera);
        albumView = (TextView) findViewById(R.id.tv_dcim);
        rootLayout = (AttrConstraintLayout) findViewById(R.id.parentCL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // the layout's own width ratio wins when one is set
        if (rootLayout != null && rootLayout.getAttrs().hasRatio()) {
            // For example, a layout ratio of 0.9 gives initWindow(0.9f, 0.0f, Gravity.BOTTOM).
            initWindow(rootLayout.getAttrs().getRatio(), 0.0f, Gravity.BOTTOM);
        } else {
            // With no ratio on the layout, or no layout found, the value falls back to 0.8f.
            initWindow(0.8f, 0.0f, Gravity.BOTTOM);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_photo_type);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Called without null checks, so the layout must provide all three views.
        cancelView.setOnClickListener(this);
        albumView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
    }

    /**
     * Both methods default to doing nothing; a subclass overrides only the choices it handles.
     */
    public static class PhotoTypeListener {
        public void onCamera() {

        }

        public void onAlbum() {

        }

    }
}
