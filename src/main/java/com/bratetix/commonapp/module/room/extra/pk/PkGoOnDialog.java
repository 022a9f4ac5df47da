/*
 * Offers a choice after a PK (again, next or cancel) and reports it through an optional Callback.
 * Views are found and all three texts are wired to onClick in the BaseDialog hooks. Every click
 * closes the dialog, and only again and next reach the callback.
 */
package com.bratetix.commonapp.module.room.extra.pk;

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

public class PkGoOnDialog extends BaseDialog {
    private TextView cancelText;
    private TextView nextText;
    private TextView againText;
    private Callback callback;

    public PkGoOnDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Nothing to do after creation; all setup happens in the other hooks.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * Again calls onAgain and next calls onNext before cancel(); the cancel text falls to the
     * default branch and only closes the dialog, with no callback.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_again:
                if (callback != null) {
                    callback.onAgain();
                }
                break;
            case R.id.tv_next:
                if (callback != null) {
                    callback.onNext();
                }
                break;
            default:
        }
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        againText = (TextView) findViewById(R.id.tv_again);
        nextText = (TextView) findViewById(R.id.tv_next);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0f, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pk_goon);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        nextText.setOnClickListener(this);
        againText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    /**
     * May be left null; clicks then only close the dialog.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Override onNext or onAgain as needed; the empty defaults make either one optional.
     */
    public static class Callback {
        public void onNext() {

        }

        public void onAgain() {

        }
    }

    public PkGoOnDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected PkGoOnDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
