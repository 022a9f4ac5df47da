/*
 * Template for popup windows that are built lazily. Subclasses supply a layout id or a content
 * view and size options through setters, and createPopup runs the hooks, inflates the layout,
 * creates the PopupWindow, then fills and wires the content. Every show method and dismiss call
 * createPopup first when no window exists yet. Because of that, size, focus and content setters
 * affect only a build that has not happened yet; after it they change the fields but not the
 * existing window. One constructor context serves inflation, resources, display metrics and the
 * toast and alert helpers.
 */
package com.bratetix.commonbase.popup.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bratetix.commonbase.R;
import com.bratetix.commonbase.activity.abs.AbsActivity;

import lib.util.DisplayUtil;

public abstract class BasePopup {

    private PopupWindow popupWindow;
    /**
     * -1 means there is no layout to inflate, so contentView has to come from setContentView.
     */
    private int layoutResId = -1;
    private View contentView;
    /**
     * Passed as-is to the PopupWindow constructor. The ratio setters overwrite these with pixel
     * values.
     */
    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    private Context context;

    public BasePopup(Context ctx) {
        this.context = ctx;
    }

    /**
     * Takes a fraction of the display height in pixels, truncated. If the metrics report 1920, a
     * ratio of 0.5 gives 960.
     */
    public void setHeightRatio(float heightRatio) {
        height = (int) (DisplayUtil.getDisplayMetrics(getContext2()).heightPixels * heightRatio);
    }

    public void setWidthRatio(float widthRatio) {
        width = (int) (DisplayUtil.getDisplayMetrics(getContext2()).widthPixels * widthRatio);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Build order matters: initViews and onAfterInitViews run before inflation, so they can still change
     * the layout id or size; onConfigure runs after inflation but before the window is created.
     */
    public void createPopup() {
        onBeforeInitViews();
        initViews();
        onAfterInitViews();
        // Without a layout id, contentView keeps whatever setContentView stored, which may still
        // be null.
        if (layoutResId != -1) {
            contentView = LayoutInflater.from(getContext2()).inflate(layoutResId, null);
        }
        onConfigure();

        // The window takes the size and focus fields as they stand at this moment.
        popupWindow = new PopupWindow(contentView, width, height, focusable);
        popupWindow.setOutsideTouchable(outsideTouchable);// 设置popWindow使其可点击外部取消
        popupWindow.setBackgroundDrawable(getContext2().getResources().getDrawable(
                R.drawable.shape_transparent));
        // The hooks that follow run in fixed order: view lookup on the shown view, content
        // filling, the created callback, and listener wiring last.
        onInitView(contentView);
        onFillViews();
        onPopupCreated();
        onSetListeners();
    }

    /**
     * Runs after onFillViews and before onSetListeners.
     */
    protected abstract void onPopupCreated();

    protected void onSetListeners() {

    }

    protected void onFillViews() {

    }

    protected void onBeforeInitViews() {

    }

    protected void onAfterInitViews() {
    }

    /**
     * Dismissing a popup that was never built first builds it, so every subclass hook still runs
     * once.
     */
    public void dismiss() {
        if (popupWindow == null) {
            createPopup();
        }
        popupWindow.dismiss();
    }


    public Context getContext2() {
        return context;

    }

    public PopupWindow getPopupWindow() {
        if (popupWindow == null) {
            createPopup();
        }
        return popupWindow;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
    }

    public void setLayoutResId(int layoutResID) {
        layoutResId = layoutResID;
    }

    /**
     * 关闭时同时禁用外部点击与焦点；开启时若两者都已关闭则恢复外部点击
     */
    public void setCancelOnTouchOutside(boolean cancelable) {
        if (!cancelable) {
            setOutsideTouchable(false);
            setFocusable(false);
        } else if (!focusable && !outsideTouchable) {
            setOutsideTouchable(true);
        }
    }

    public void showAsDropDown(View anchor) {
        if (popupWindow == null) {
            createPopup();
        }
        // Uses the default drop-down placement under the anchor.
        popupWindow.showAsDropDown(anchor);
    }

    public void showAsDropDownAt(View parent, int x, int y) {
        if (popupWindow == null) {
            createPopup();
        }
        popupWindow.showAsDropDown(parent, x, y);
    }

    /**
     * No version check is made here, so this gravity overload of showAsDropDown needs API 19 or
     * later on the device.
     */
    @SuppressLint("NewApi")
    public void showAsDropDownWithGravity(View anchor, int offsetX, int offsetY, int gravity) {
        if (popupWindow == null) {
            createPopup();
        }
        popupWindow.showAsDropDown(anchor, offsetX, offsetY, gravity);
    }


    /**
     * Receives the view the window shows. It is null when neither a layout id nor a content view
     * was given.
     */
    protected abstract void onInitView(View contentView);

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Runs during createPopup before inflation, so it is the place to set the layout id and size.
     */
    protected abstract void initViews();

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow == null) {
            createPopup();
        }
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showToast(String forword) {
        // Works only when the context is an AbsActivity. Otherwise the cast throws, the exception
        // is swallowed and nothing is shown.
        try {
            ((AbsActivity) getContext2()).showToast(forword);
        } catch (Exception ee) {
        }
    }

    public void showAlert(String data) {
        try {
            ((AbsActivity) getContext2()).showAlert(data);
        } catch (Exception ee) {
        }
    }


    /**
     * Runs after inflation and before the window is created, so it can still replace contentView
     * or change the size.
     */
    public void onConfigure() {

    }
}
