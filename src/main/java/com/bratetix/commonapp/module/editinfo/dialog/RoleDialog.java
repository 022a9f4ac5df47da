/*
 * Bottom-anchored dialog offering three role values and a cancel option; a tap on any of them
 * closes it. onFindView binds the four text views and onSetListener sends their clicks to onClick.
 * onClick turns the tapped view's id into a role string, hands it to the callback if one was set,
 * and then cancels the dialog. The window always uses a fixed 0.8f ratio and bottom gravity, while
 * GenderDialog can read its ratio from the layout.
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
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class RoleDialog extends BaseDialog {

    /**
     * May stay null; selections are then dropped, but the dialog still closes.
     */
    private RoleCallback listener;
    private TextView cancelText;
    private TextView roleZeroText;
    private TextView roleZeroFiveText;
    private TextView roleOneText;

    public RoleDialog(@NonNull Context context) {
        super(context);
    }

    public RoleDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    protected RoleDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(RoleCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Ids map to strings: tv_role_0 to "0", tv_role_0_5 to "0.5" and tv_role_1 to "1". The
        // values go out as strings, not numbers, so a receiver that needs a number must parse
        // them.
        switch (v.getId()) {
            case R.id.tv_role_0:
                if (listener != null) {
                    listener.onRoleSelected("0");
                }
                break;
            case R.id.tv_role_1:
                if (listener != null) {
                    listener.onRoleSelected("1");
                }
                break;
            case R.id.tv_role_0_5:
                if (listener != null) {
                    listener.onRoleSelected("0.5");
                }
                break;
            default:
                break;
        }
        // Reached for every id, so cancel and role taps alike dismiss the dialog after any
        // callback has run.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        roleZeroText = (TextView) findViewById(R.id.tv_role_0);
        roleZeroFiveText = (TextView) findViewById(R.id.tv_role_0_5);
        roleOneText = (TextView) findViewById(R.id.tv_role_1);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_role);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Relies on the fields set in onFindView; each of the four views must exist in dialog_role
        // or this throws NullPointerException.
        cancelText.setOnClickListener(this);
        roleZeroText.setOnClickListener(this);
        roleZeroFiveText.setOnClickListener(this);
        roleOneText.setOnClickListener(this);
    }

    /**
     * The default implementation ignores the role, so a caller overrides onRoleSelected to receive
     * it.
     */
    public static class RoleCallback {
        public void onRoleSelected(String role) {

        }
    }
}
