package com.bratetix.commonapp.module.editinfo.dialog;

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

/**
 * Confirmation dialog with a single button, shown centered. Pressing the button only cancels the
 * dialog and reports nothing back to the caller.
 */
public class CoverAuditingDialog extends BaseDialog {
    private TextView confirmButton;

    public CoverAuditingDialog(@NonNull Context context) {
        super(context);
    }

    public CoverAuditingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CoverAuditingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_cover_auditing);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Only tv_yes is looked up, so the layout must contain it or listener setup will throw.
        confirmButton = findViewById(R.id.tv_yes);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The arguments are passed straight to BaseDialog.initWindow, which centers the window.
        initWindow(1, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any other view click still reaches the base handler first but leaves the dialog open.
        if (v.getId() == R.id.tv_yes){
            cancel();
        }
    }
}
