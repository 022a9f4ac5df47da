/*
 * Bottom-anchored dialog offering delete and cancel for one music item. The caller stores the item
 * and its position with setItem and a DeleteListener beforehand. A click on either button closes
 * the dialog, and only the delete button then passes the stored item and position to the listener.
 * The BaseDialog hooks set the layout, find the two buttons and attach this dialog as their click
 * listener.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class MusicLocalMoreDialog extends BaseDialog {

    private TextView deleteView;
    private TextView cancelView;
    private DeleteListener deleteListener;
    private MusicPlayItem item;
    private int position;

    public MusicLocalMoreDialog(@NonNull Context context) {
        super(context);
    }

    public MusicLocalMoreDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MusicLocalMoreDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Without this call the listener receives a null item and position 0.
     */
    public void setItem(MusicPlayItem item, int position) {
        this.position = position;
        this.item = item;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Closes the dialog for both buttons before any delete callback runs.
        cancel();
        if (v.getId() == R.id.tv_delete) {
            if (deleteListener != null) {
                deleteListener.onDelete(item, position);
            }
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        deleteView = (TextView) findViewById(R.id.tv_delete);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Places the dialog window at the bottom of the screen.
        initWindow(1.0f, 0.0f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_localmusic_more);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Needs the views found in onFindView; they are null if that hook has not run.
        deleteView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * Concrete class with an empty default, so callers subclass it and override only onDelete.
     */
    public static class DeleteListener {
        public void onDelete(MusicPlayItem item, int position) {

        }
    }
}
