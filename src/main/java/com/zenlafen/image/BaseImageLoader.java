/*
 * Base for image loaders with a one-way destroyed state: after destroy, load only logs an error
 * and returns. load also drops any request that lacks a context or a URI before passing it to
 * dispatchLoad.
 */
package com.zenlafen.image;

import android.net.Uri;

import com.zenlafen.tasm.base.LLog;
import com.zenlafen.tasm.behavior.BehaviorContext;

public abstract class BaseImageLoader {
    /**
     * volatile so that a destroy on one thread is seen by a later load on another thread.
     */
    private volatile boolean destroyed;

    public final void destroy() {
        if (this.destroyed)
            return;
        this.destroyed = true;
    }

    public final void load(BehaviorContext context, Uri uri, BitmapOptions options, ImageListener listener) {
        if (this.destroyed) {
            LLog.e("LynxImageLoader", "load after destroyed");
            return;
        }
        if (context == null || uri == null)
            return;
        dispatchLoad(context, uri, options, listener);
    }

    // Only creates an empty listener; the arguments are not used.
    private void dispatchLoad(BehaviorContext context, Uri uri, BitmapOptions options, ImageListener listener) {
        new ImageListener() {};
    }
}
