/*
 * Base dialog that is also its own View.OnClickListener, so a subclass can pass this to each
 * clickable view and handle every click in one onClick, telling the views apart by v. Both hooks
 * here are empty, so a subclass overrides only what it needs.
 */
package com.bratetix.commonbase.dialog.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bratetix.commonbase.dialog.view.AbsDialog;

/**
 * 对话框基类：自身即为点击监听
 */
public abstract class BaseDialog extends AbsDialog implements View.OnClickListener {

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Protected, unlike the other two constructors, so only a subclass can build a dialog that
     * takes a cancel listener.
     */
    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Does nothing here; dialogs that need a last step after the listeners override it.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    /**
     * Does nothing here; dialogs override it for the views they register.
     */
    @Override
    public void onClick(View v) {
    }
}
