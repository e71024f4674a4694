/*
 * Sets up the image pipeline: initImagePipeline chooses a fetcher factory by Android version,
 * sizes the disk cache from free space, registers a network fetcher adapter, fills one builder
 * with fixed settings and a result lambda, lets ImageConfigRegistrar adjust it, then builds it and
 * passes it to v.a. Each load result comes back through reportImageLoad. That method feeds the
 * load monitor and the crop statistics, and it emits a monitor event when a check on the event tag
 * passes.
 */
package com.tiktok.tv.legacy.image;

import android.graphics.Bitmap;
import android.os.Build;

import com.bytedance.lighten.core.p;
import com.bytedance.lighten.core.q;
import com.bytedance.lighten.core.v;
import com.bytedance.lighten.core.w;
import com.ss.android.ugc.aweme.base.EventTracker;
import com.ss.android.ugc.aweme.image.ImageCropStatsInstance;
import com.ss.android.ugc.aweme.network.NetworkConstants;
import com.ss.android.ugc.aweme.shortvideo.storage.ShortVideoStorage;
import com.ss.android.ugc.aweme.tv.exp.StartupOptExp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImagePipelineInit {

    /**
     * Passes each name unchanged to com.bytedance.librarian.a_2.a; it is installed only when
     * startup task optimisation is on.
     */
    public static final class ImageLogBridge implements p {
        @Override
        public final void a(String name) {
            com.bytedance.librarian.a_2.a(name);
        }
    }

    public static void initImagePipeline() {
        com.facebook.common.f.a_2.a(AppContextProvider.getContext());
        q imageFetcherFactory;
        // Only API level 18 exactly gets the OkHttp factory; every other level, higher or lower,
        // uses the URL-connection one.
        if (isJellyBeanMr2()) {
            imageFetcherFactory = OkHttpFetcherFactory.getInstance();
        } else {
            imageFetcherFactory = UrlConnectionFetcherFactory.getInstance();
        }
        File cacheDir = ShortVideoStorage.getCacheDir();
        long diskCacheSize;
        // If this check fails, the cache is a fixed 20 MB. Otherwise it is an eighth of the
        // directory's free space, or 20 MB when there is no cache directory, then clamped.
        // Example: 40 MB free gives 5 MB, raised to 10 MB; 120 MB free gives 15 MB, kept.
        if (com.bytedance.h.c_2.a()) {
            if (cacheDir != null) {
                diskCacheSize = cacheDir.getFreeSpace() / 8;
            } else {
                diskCacheSize = 20971520L;
            }

            // keep the disk cache between 10 MB and 20 MB
            if (diskCacheSize > 20971520) {
                diskCacheSize = 20971520L;
            } else if (diskCacheSize < 10485760) {
                diskCacheSize = 10485760L;
            }
        } else {
            diskCacheSize = 20971520L;
        }

        List<String> hosts = new ArrayList<>();
        hosts.add(NetworkConstants.IMAGE_HOST);
        com.facebook.net.c_2.a(new com.facebook.net.c_2.b_2() {
            @Override
            public final com.facebook.net.c_2.a_2 a() {
                return new NetworkFetcherAdapter();
            }
        });
        // The final lambda forwards each (success, url, extra) triple to reportImageLoad.
        w.a_2 builder = w.a(com.bytedance.ies.ugc.appcontext.c_2.a())
                .e(true)
                .d(true)
                .a(Bitmap.Config.RGB_565)
                .b(1).a(5)
                .a(new NoOpImageCallback())
                .a(cacheDir).a(diskCacheSize).a(imageFetcherFactory)
                .c(true).a(new ImagePipelineHook()).a(hosts).a(true).b(false).f(true)
                .a((success, url, extra) -> reportImageLoad(success, url, extra));

        if (StartupOptExp.INSTANCE.isTasksOptimizeEnabled()) {
            builder.a(new ImageLogBridge());
        }

        ImageConfigRegistrar.apply(builder);
        v.a(builder.a());
        com.facebook.drawee.backends.pipeline.c_2.a(false);
    }

    /**
     * ImageLoadMonitor and the crop statistics see extra before url_convert is added to it in
     * place. Failures with err_code 40 or 41 skip the statistics and the event, but they still
     * reach ImageLoadMonitor.
     */
    private static void reportImageLoad(boolean success, String url, JSONObject extra) {
        ImageLoadMonitor.INSTANCE.onImageLoaded(success, url, extra);
        reportImageStats(success, extra);
        if (!com.bytedance.framwork.core.a.b_2.a(V2_EVENT_TAG))
            return;

        if (!success) {
            int errCode = extra.optInt("err_code");
            if (40 == errCode || 41 == errCode) {
                return;
            }
        }
        try {
            extra.put("url_convert", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker.monitorEvent(V2_EVENT_TAG, extra);
    }

    private static boolean isJellyBeanMr2() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Successes always reach ImageCropStatsInstance; failures reach it unless err_code is 40 or
     * 41.
     */
    private static void reportImageStats(boolean result, JSONObject extra) {
        if (!result) {
            int errCode = extra.optInt("err_code");
            if (40 == errCode || 41 == errCode) {
                return;
            }
        }
        ImageCropStatsInstance.INSTANCE.update(result, extra);
    }

    private static final String V2_EVENT_TAG = "image_monitor_v2";

}
