// Stand-in for the texture renderer's output surface (com.ss.texturerender, not served): keeps the
// options set on it; it draws nothing.
package com.ss.texturerender;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;

import com.ss.texturerender.math.Quaternion;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class VideoSurface {
    public interface OnHeadposeChangedListener {
        void onHeadposeChanged(Quaternion quaternion);
    }

    /** Gets a captured frame: ARGB_8888 pixels (null when nothing was drawn) and their size. */
    public interface SaveFrameCallback {
        int onFrameSaved(ByteBuffer buffer, int width, int height);
    }

    public interface OnSaveFrameCallback {
        void onSaveFrame(Bitmap bitmap);
    }

    private final Map<Integer, Integer> intOptions = new HashMap<>();
    private final Map<Integer, Float> floatOptions = new HashMap<>();
    private final Map<Integer, String> stringOptions = new HashMap<>();
    private OnHeadposeChangedListener headposeListener;

    public void setIntOption(int key, int value) { intOptions.put(key, value); }

    public int getIntOption(int key) { Integer v = intOptions.get(key); return v == null ? 0 : v; }

    public void setFloatOption(int key, float value) { floatOptions.put(key, value); }

    public float getFloatOption(int key) { Float v = floatOptions.get(key); return v == null ? 0f : v; }

    public String getStringOption(int key) { return stringOptions.get(key); }

    /** Reads an option of one of the surface's effects (the effect type is the second argument). */
    public int getIntOption(int key, int effectType) { return getIntOption(key); }

    public String getStringOption(int key, int effectType) { return getStringOption(key); }

    public void setEffect(Bundle effect) {}

    public void updateTexDimension(int width, int height) {}

    public void saveFrame(OnSaveFrameCallback callback) {
        if (callback != null) {
            callback.onSaveFrame(null);
        }
    }

    /** Captures the current frame with the given options; this surface draws nothing, so no pixels. */
    public void saveFrame(Bundle options, SaveFrameCallback callback) {
        if (callback != null) {
            callback.onFrameSaved(null, 0, 0);
        }
    }

    public void setOnHeadposeChangedListener(OnHeadposeChangedListener listener) {
        this.headposeListener = listener;
    }

    public void onTouchEvent(MotionEvent event) {}

    public void release() {}
}
