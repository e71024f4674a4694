/*
 * Callback that receives a decoded Bitmap together with an extra int value.
 */
package com.zenlafen.image;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap, int extra);
}
