/*
 * Reads sizes from the Resources' DisplayMetrics and converts dp to pixels; the view position
 * methods take screen coordinates from getLocationOnScreen and add width or height for the far
 * edge. Width and height are 0 until the view is laid out, so before that the right and bottom
 * edges equal the left and top.
 */
package lib.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen sizes, unit conversion and view positions on the screen.
 */
public class DisplayUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * dp to pixels, rounded: 10dp at density 3 gives 30.
     */
    public static int dip2px(float dp, Context context) {
        float density = getDisplayMetrics(context).density;
        // Adding 0.5 before the cast rounds to nearest for positive values: 1.5dp at density 1.5
        // is 2.25, which gives 2.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * Height of the system status bar, 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        // The height is looked up by name as the framework's own dimen resource; an id of 0 means
        // it is not defined.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return 0;
    }

    public static int getViewLeftX(View view) {
        int[] location = new int[2];
        // location[0] is x and location[1] is y, in pixels from the screen's top-left corner.
        view.getLocationOnScreen(location);
        return location[0];
    }

    public static int getViewRightX(View view) {
        return getViewLeftX(view) + view.getWidth();
    }

    public static int getViewTopY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static int getViewBottomY(View view) {
        return getViewTopY(view) + view.getHeight();
    }

    /**
     * Horizontal distance on screen from the left edge of one view to the left edge of another.
     */
    public static int getViewDistX(View from, View to) {
        // Negative when to lies left of from.
        return getViewLeftX(to) - getViewLeftX(from);
    }
}
