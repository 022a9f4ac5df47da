/*
 * Static holder for one overlay view that shows the floating room at a position kept in shared
 * preferences. showFloatWindow builds the view and its params and adds them. detachFloatView and
 * attachFloatView remove and re-add that same view. savePosition writes the params' x and y back
 * for the next start. The attached flag tracks whether the view is in the window manager, so the
 * other calls avoid adding or removing it twice.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

public class FloatWindowHelper {
    private static FloatWindowView floatView;
    private static WindowManager.LayoutParams layoutParams;
    private static WindowManager windowManager;
    private static boolean attached;

    public static void showFloatWindow(Context context) {
        layoutParams = new WindowManager.LayoutParams();
        WindowManager windowManager = getWindowManager(context);
        floatView = new FloatWindowView(context);

        // Android O and later allow only TYPE_APPLICATION_OVERLAY for app overlays, so earlier
        // versions use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // The overlay never takes focus, so key input keeps going to the window underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        layoutParams.gravity = Gravity.START | Gravity.TOP;
        // On first use there is no saved position, so the window opens at 0,0, the top-left corner
        // under START|TOP gravity.
        SharedPreferences sp = context.getSharedPreferences("float_window_xy", Activity.MODE_PRIVATE);
        int float_window_x = sp.getInt("float_window_x", 0);
        int float_window_y = sp.getInt("float_window_y", 0);

        layoutParams.x = float_window_x;
        layoutParams.y = float_window_y;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The view receives this same params object, and savePosition later reads x and y from it.
        floatView.setParams(layoutParams);
        windowManager.addView(floatView, layoutParams);
        attached = true;
    }

    public static void savePosition(Context context) {
        if (layoutParams != null) {
            SharedPreferences.Editor edit = context.getSharedPreferences("float_window_xy", Activity.MODE_PRIVATE).edit();
            edit.putInt("float_window_x", layoutParams.x);
            edit.putInt("float_window_y", layoutParams.y);
            // commit writes synchronously, so the position is stored before closeFloatWindow goes
            // on.
            edit.commit();
        }
    }


    /**
     * The manager is fetched once and cached. attachFloatView, detachFloatView and
     * destroyFloatView use only the cached one.
     */
    private static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Activity.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * Requires showFloatWindow to have run, because it sets the view, params and window manager
     * used here.
     */
    public static void attachFloatView() {
        if (!attached) {
            windowManager.addView(floatView, layoutParams);
        }
        attached = true;
    }

    public static void updateFloatPic(String picpath) {
        if (floatView != null) {
            floatView.setPicUrl(picpath);
        }
    }

    /**
     * attached is cleared after removal, so a later attachFloatView re-adds the view. Before API 19,
     * the window's attach state cannot be checked, so it is assumed attached.
     */
    public static void detachFloatView() {
        boolean attchedWindow = true;
        // isAttachedToWindow exists only from API 19, so older versions rely on the attached flag
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            attchedWindow = floatView.isAttachedToWindow();
        }
        if (attached && attchedWindow) {
            if (windowManager != null) {
                windowManager.removeView(floatView);
                attached = false;
            }
        }
    }

    public static void updateFloatName(String name) {
        if (floatView != null) {
            floatView.setTxtName(name);
        }
    }

    public static void destroyFloatView() {
        if (attached) {
            // removeViewImmediate removes the view synchronously. The flag is cleared even when
            // nothing was attached.
            windowManager.removeViewImmediate(floatView);
        }
        attached = false;
    }
}
