/*
 * Bottom-anchored choice dialog that reports one of two gender codes to a callback supplied by the
 * caller, then closes itself. Its hooks find the cancel, boy and girl text views and size the
 * window from the parent layout's attributes. They also send every click on those three views to
 * onClick. onClick maps the tapped view to a code string, passes it to the callback if one is set,
 * and cancels the dialog in all cases, so a single tap ends the dialog.
 */
package com.bratetix.commonapp.module.editinfo.dialog;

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

public class GenderDialog extends BaseDialog {

    /**
     * Optional; when null, taps still close the dialog but nothing is reported.
     */
    private GenderCallback listener;
    private TextView cancelText;
    private TextView boyText;
    private TextView girlText;
    private AttrConstraintLayout parentLayout;

    public GenderDialog(@NonNull Context context) {
        super(context);
    }

    public GenderDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    protected GenderDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(GenderCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // The boy view reports "1" and the girl view reports "0"; the cancel view and any other id
        // fall to default and report nothing.
        switch (v.getId()) {
            case R.id.tv_boy:
                if (listener != null) {
                    listener.onGenderSelected("1");
                }
                break;
            case R.id.tv_girl:
                if (listener != null) {
                    listener.onGenderSelected("0");
                }
                break;
            default:
                break;
        }
        // Runs after every branch, including cancel and unknown ids, so the dialog never stays
        // open after a tap, and the callback always fires before dismissal.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        boyText = (TextView) findViewById(R.id.tv_boy);
        girlText = (TextView) findViewById(R.id.tv_girl);
        parentLayout = (AttrConstraintLayout) findViewById(R.id.parentCL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // A ratio declared on the parent layout wins; if the layout is missing or declares none,
        // 0.8f is used, the same value the other dialogs here pass.
        if (parentLayout != null && parentLayout.getAttrs().hasRatio()) {
            initWindow(parentLayout.getAttrs().getRatio(), 0, Gravity.BOTTOM);
        } else {
            initWindow(0.8f, 0, Gravity.BOTTOM);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_gender);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Needs onFindView to have assigned these views; a null field here throws
        // NullPointerException.
        cancelText.setOnClickListener(this);
        boyText.setOnClickListener(this);
        girlText.setOnClickListener(this);
    }

    /**
     * A class with an empty method rather than an interface, so the default does nothing and
     * callers override only onGenderSelected.
     */
    public static class GenderCallback {
        public void onGenderSelected(String gender) {

        }
    }
}
