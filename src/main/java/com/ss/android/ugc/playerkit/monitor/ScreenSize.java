/*
 * Caches the screen width and height in static fields shared by both getters, and fills both on
 * the first call that has a context. Sizes come from the window service's default display, with
 * the resources' display metrics as a fallback when either dimension is still zero. Both getters
 * run the same steps, so whichever runs first also fills the other's value.
 */
package com.ss.android.ugc.playerkit.monitor;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class ScreenSize {

    private static int screenWidth;
    private static int screenHeight;

    public ScreenSize() {
    }

    public static int getScreenWidth(Context context) {
        // Zero is never treated as cached, so when a lookup yields zero, later calls repeat it.
        if (screenWidth != 0) {
            return screenWidth;
        }

        // With no context and nothing cached, the result is 0.
        if (context == null) {
            return screenWidth;
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                Point size = new Point();
                display.getSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            }
        }

        // The fallback also runs when the display gave only one nonzero dimension, and it then
        // overwrites both values.
        if (screenWidth == 0 || screenHeight == 0) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            if (displayMetrics != null) {
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;
            }
        }

        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight != 0) {
            return screenHeight;
        }

        if (context == null) {
            return screenHeight;
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                Point size = new Point();
                display.getSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            }
        }

        if (screenWidth == 0 || screenHeight == 0) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            if (displayMetrics != null) {
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;
            }
        }

        return screenHeight;
    }
}
