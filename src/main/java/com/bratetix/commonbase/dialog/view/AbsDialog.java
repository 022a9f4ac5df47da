/*
 * Dialog base that fixes the order in which subclasses build their content, and offers helpers for
 * window size, position and animation. onCreate runs hook triples in a set order (content view,
 * view lookup, view setup, listeners) and then afterOnCreate. Subclasses must implement
 * onSetContentView, onFindView and afterOnCreate. The constructors keep the context as the owning
 * Activity when it is one, and the toast helpers cast it to AbsActivity to pass messages on.
 * initWindow sets gravity, background, outside-touch cancelling and a width and height given as
 * fractions of the display.
 */
package com.bratetix.commonbase.dialog.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bratetix.commonbase.R;
import com.bratetix.commonbase.activity.abs.AbsActivity;

import lib.util.DisplayUtil;

/**
 * 用来做对话框的基类 需要继承
 */
public abstract class AbsDialog extends Dialog {

    protected static final String TAG = "AbsDialog";
    /**
     * Null when the dialog was built with a context that is not an Activity; getActivity then
     * returns null and the toast helpers end in their catch blocks.
     */
    private Activity mActivity;

    public AbsDialog(@NonNull Context context) {
        // Without an explicit theme the library's CommonDialog style is used.
        super(context, R.style.CommonDialog);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    public AbsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    protected AbsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Keeps outside touches able to cancel the dialog.
     */
    public void initWindow(float width, float height, int gravity) {
        initWindow(width, height, gravity, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: onFindView can find views only after onSetContentView has set the
        // layout, and listeners are attached after the views are initialised.
        beforeSetContentView(savedInstanceState);
        onSetContentView(savedInstanceState);
        afterSetContentView(savedInstanceState);

        beforeFindView(savedInstanceState);
        onFindView(savedInstanceState);
        afterFindView(savedInstanceState);

        beforeInitViews(savedInstanceState);
        onInitViews(savedInstanceState);
        afterInitViews(savedInstanceState);

        beforeSetListener(savedInstanceState);
        onSetListener(savedInstanceState);
        afterSetListener(savedInstanceState);

        afterOnCreate(savedInstanceState);
    }

    //子类实现
    protected abstract void afterOnCreate(Bundle savedInstanceState);

    protected void beforeSetContentView(Bundle savedInstanceState) {

    }

    protected abstract void onSetContentView(Bundle savedInstanceState);

    protected void afterSetContentView(Bundle savedInstanceState) {

    }

    protected void beforeFindView(Bundle savedInstanceState) {

    }

    protected abstract void onFindView(Bundle savedInstanceState);


    protected void afterFindView(Bundle savedInstanceState) {

    }

    protected void beforeInitViews(Bundle savedInstanceState) {

    }

    protected void onInitViews(Bundle savedInstanceState) {

    }

    protected void afterInitViews(Bundle savedInstanceState) {

    }

    protected void beforeSetListener(Bundle savedInstanceState) {

    }

    protected void onSetListener(Bundle savedInstanceState) {

    }

    protected void afterSetListener(Bundle savedInstanceState) {

    }


    public void setAnimate(@StyleRes int styleId) {
        getWindow().setWindowAnimations(styleId);
    }

    public void setGravity(int gravity) {
        Window window = this.getWindow();
        // Gravity 0 carries no flags, so it is replaced by Gravity.CENTER.
        if (gravity == 0) {
            window.setGravity(Gravity.CENTER);
        } else {
            window.setGravity(gravity);
        }
    }

    /**
     * 在Dialog中显示吐丝 依靠context判断是否属于Activity
     *
     * @param message 吐丝内容
     */
    public void showToastLong(String message) {
        try {
            // If the owner is not an AbsActivity the cast throws ClassCastException, and a null
            // owner causes a NullPointerException; both are caught and logged, so no toast
            // appears.
            AbsActivity activity = (AbsActivity) getActivity();
            activity.showToast(message);
        } catch (Exception e) {
            Log.e(TAG, "showToastLong: ", e);
        }
    }

    /**
     * 在Dialog中显示吐丝 依靠context判断是否属于Activity
     *
     * @param message 吐丝内容
     */
    public void showToastShort(String message) {
        try {
            AbsActivity activity = (AbsActivity) getActivity();
            // Passes the message to showAlert instead of a toast method; failures are handled as
            // in showToastLong.
            activity.showAlert(message);
        } catch (Exception e) {
            Log.e(TAG, "showToastShort: ", e);
        }
    }


    public void initWindow(float width, float height) {
        initWindow(width, height, Gravity.CENTER, true);
    }

    /**
     * 设置对话框,显示宽高占屏幕的比例,范围(0f,1f],gravity控制对话框的位置
     * <ul>
     * <li>Gravity.TOP</li>
     * <li>Gravity.BOTTOM</li>
     * <li>Gravity.LEFT</li>
     * <li>Gravity.Right</li>
     * <li>Gravity.CENTER_HORIZONTAL</li>
     * <li>Gravity.CENTER_VERTICAL</li>
     * <li>Gravity.CENTER</li>
     * <li>...</li>
     * </ul>
     *
     * @param widthProportion  宽度比例,传入1表示MATCH_PARENT
     * @param heightProportion 高度比例,传入1表示MATCH_PARENT
     * @param gravity          对话框位置,传入0表示居中
     * @param isCancelable     是否点击外部取消dialog
     */
    public void initWindow(float widthProportion, float heightProportion, int gravity, boolean isCancelable) {
        Window w = this.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();

        if (gravity == 0) {
            w.setGravity(Gravity.CENTER);
        } else {
            w.setGravity(gravity);
        }
        w.setBackgroundDrawableResource(R.drawable.shape_transparent);
        this.setCanceledOnTouchOutside(isCancelable);
        // Example: 0.8 on a 1080-pixel-wide display gives lp.width 864; exactly 1 gives
        // MATCH_PARENT; zero, negative values or values above 1 leave the current width unchanged.
        if (widthProportion > 0 && widthProportion < 1) {
            lp.width = (int) (DisplayUtil.getDisplayMetrics(getContext()).widthPixels * widthProportion);
        } else if (widthProportion == 1f) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        // Height follows the same rule, for example 0.5 on a 1920-pixel-high display gives 960.
        if (heightProportion > 0 && heightProportion < 1) {
            lp.height = (int) (DisplayUtil.getDisplayMetrics(getContext()).heightPixels * heightProportion);
        } else if (heightProportion == 1) {
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        }

        // The changes to lp take effect on the window only once they are written back here.
        w.setAttributes(lp);
    }
}
