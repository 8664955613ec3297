/*
 * Measures the screen for layout: the status bar height, the screen width in pixels, an image
 * height scaled to that width, and the home grid's column count, which comes from ServerConfig.
 */
package com.garrilia.products.sp.utils;

import android.content.Context;

import com.garrilia.products.sp.utils.analytics.ServerConfig;

public class DisplayUtils {

    /**
     * The height of the status bar, 0 where the system names none.
     */
    public static int getTopInset(Context context) {
        // Looks up the system dimension by name; getIdentifier returns 0 when no such resource
        // exists.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The height an image of the given size takes when it fills the screen width, e.g. 800x600 on
     * a 1080 px wide screen gives 810.
     */
    public static int calculateImageHeight(Context context, int width, int height) {
        // The long cast keeps screen width times height from overflowing int. A zero or negative
        // width gives 0 instead of dividing.
        return width <= 0 ? 0 : (int) ((long) getScreenWidth(context) * height / width);
    }

    /**
     * Home tile columns: the configuration's HomeListGridItems.
     */
    public static int getGridSpanCount() {
        return ServerConfig.getHomeListGridItems();
    }
}
