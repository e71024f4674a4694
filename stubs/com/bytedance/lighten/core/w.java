// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its short-named pipeline configuration "w" and its builder "w.a_2": built by
// the app at start (ImagePipelineInit) and handed to Lighten through v.a(config).
package com.bytedance.lighten.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.bytedance.lighten.core.d.c_2;
import com.bytedance.lighten.core.listener.CacheEventListener;
import com.bytedance.lighten.core.listener.ImageMonitorListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class w extends LightenConfig {
    public final Context context;
    public final Bitmap.Config bitmapConfig;
    public final File diskCacheDir;
    public final long maxDiskCacheSize;
    public final q fetcherFactory;
    public final List<String> imageHosts;
    public final ImageMonitorListener monitorListener;
    public final CacheEventListener cacheEventListener;
    public final p libraryLoader;
    public final c_2 imageCallback;
    /** The numbers and switches the builder was given that the Fresco hand-off has no use for. */
    public final int[] numbers;
    public final boolean[] switches;

    private w(a_2 b) {
        context = b.context;
        bitmapConfig = b.bitmapConfig;
        diskCacheDir = b.diskCacheDir;
        maxDiskCacheSize = b.maxDiskCacheSize;
        fetcherFactory = b.fetcherFactory;
        imageHosts = Collections.unmodifiableList(new ArrayList<>(b.hosts));
        monitorListener = b.monitorListener;
        cacheEventListener = b.cacheEventListener;
        libraryLoader = b.libraryLoader;
        imageCallback = b.imageCallback;
        numbers = new int[] {b.numberA, b.numberB};
        switches = b.switches.clone();
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    public static final class a_2 {
        final Context context;
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        File diskCacheDir;
        long maxDiskCacheSize;
        q fetcherFactory;
        final List<String> hosts = new ArrayList<>();
        ImageMonitorListener monitorListener;
        CacheEventListener cacheEventListener;
        p libraryLoader;
        c_2 imageCallback;
        int numberA;
        int numberB;
        final boolean[] switches = new boolean[6];

        a_2(Context context) {
            this.context = context;
        }

        public a_2 a(Bitmap.Config config) {
            bitmapConfig = config;
            return this;
        }

        public a_2 a(File dir) {
            diskCacheDir = dir;
            return this;
        }

        public a_2 a(long maxDiskCacheBytes) {
            maxDiskCacheSize = maxDiskCacheBytes;
            return this;
        }

        public a_2 a(q factory) {
            fetcherFactory = factory;
            return this;
        }

        public a_2 a(List<String> imageHosts) {
            if (imageHosts != null) {
                hosts.addAll(imageHosts);
            }
            return this;
        }

        public a_2 a(ImageMonitorListener listener) {
            monitorListener = listener;
            return this;
        }

        public a_2 a(CacheEventListener listener) {
            cacheEventListener = listener;
            return this;
        }

        public a_2 a(p loader) {
            libraryLoader = loader;
            return this;
        }

        public a_2 a(c_2 callback) {
            imageCallback = callback;
            return this;
        }

        public a_2 a(int value) {
            numberA = value;
            return this;
        }

        public a_2 b(int value) {
            numberB = value;
            return this;
        }

        public a_2 a(boolean on) {
            switches[0] = on;
            return this;
        }

        public a_2 b(boolean on) {
            switches[1] = on;
            return this;
        }

        public a_2 c(boolean on) {
            switches[2] = on;
            return this;
        }

        public a_2 d(boolean on) {
            switches[3] = on;
            return this;
        }

        public a_2 e(boolean on) {
            switches[4] = on;
            return this;
        }

        public a_2 f(boolean on) {
            switches[5] = on;
            return this;
        }

        public w a() {
            return new w(this);
        }
    }
}
