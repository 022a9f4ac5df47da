/*
 * Bottom sheet of actions for one comment. Callers set the comment id, the showActions flag and a
 * CommentActionListener before the dialog builds its views. onFindView binds the rows, onInitViews
 * shows or hides the pass and reply rows, and onSetListener routes every row to onClick. onClick
 * reports the chosen action with the stored id, then dismisses.
 */
package com.bratetix.commonapp.module.dynamic.activity.dialog;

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

public class CommentDialog extends BaseDialog {

    private TextView tvDelete, tvCancel;
    private String commentId;
    private CommentActionListener listener;

    private TextView tvPass;
    private View passLine;
    private TextView tvReply;
    private View replyLine;

    /**
     * Read only in onInitViews. If it is changed after the views are set up, it has no effect
     * until they are set up again.
     */
    private boolean showActions;

    public CommentDialog(@NonNull Context context) {
        super(context);
    }

    public CommentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CommentDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Call this before the dialog is shown. False, the default, leaves only the delete and cancel
     * rows visible.
     */
    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
    }

    /**
     * Every listener callback receives this id as it is. If it was never set, the callbacks get
     * null.
     */
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Cancel has no case here, so clicking it does nothing beyond the dismiss below.
        switch (v.getId()) {
            case R.id.tv_pass: {
                if (listener != null) {
                    listener.onPass(commentId);
                }
            }
            break;
            // Reply sends onPass and then onReply for the same id, so a listener sees both calls
            // in that order.
            case R.id.tv_huifu: {
                if (listener != null) {
                    listener.onPass(commentId);
                    listener.onReply(commentId);
                }
            }
            break;
            case R.id.tv_delete: {
                if (listener != null) {
                    listener.onDelete(commentId);
                }
            }
            break;
        }
        // Runs for every click, including when no listener is set, so any row closes the dialog.
        dismiss();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tvPass = (TextView) findViewById(R.id.tv_pass);
        passLine = (View) findViewById(R.id.line_pass);
        tvReply = (TextView) findViewById(R.id.tv_huifu);
        replyLine = (View) findViewById(R.id.line_huifu);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Docks the dialog window at the bottom of the screen, and it must run before the rows are
        // shown or hidden.
        initWindow(1.0f, 0f, Gravity.BOTTOM);

        // The action rows and their divider lines are toggled together. With GONE, the hidden rows
        // take no space in the sheet.
        if (showActions) {
            tvPass.setVisibility(View.VISIBLE);
            passLine.setVisibility(View.VISIBLE);
            tvReply.setVisibility(View.VISIBLE);
            replyLine.setVisibility(View.VISIBLE);
        } else {
            tvPass.setVisibility(View.GONE);
            passLine.setVisibility(View.GONE);
            tvReply.setVisibility(View.GONE);
            replyLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_selfcomment);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tvPass.setOnClickListener(this);
        tvReply.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Each method is an empty default, so callers override only the actions they care about.
     */
    public static class CommentActionListener {
        public void onPass(String commentId) {

        }

        public void onDelete(String commentId) {

        }
        public void onReply(String commentId) {

        }
    }

    /**
     * With a null listener, clicks only dismiss the dialog.
     */
    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }
}
