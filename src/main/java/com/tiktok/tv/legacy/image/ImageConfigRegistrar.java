package com.tiktok.tv.legacy.image;

import com.bytedance.lighten.core.w;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Changes other modules make to the image pipeline configuration before it is built: each
 * registered change is applied, in order, to the builder by [apply].
 */
public final class ImageConfigRegistrar {

    /** One change to the configuration. */
    public interface ConfigChange {
        void apply(w.a_2 builder);
    }

    private static final List<ConfigChange> CHANGES = new CopyOnWriteArrayList<>();

    private ImageConfigRegistrar() {
    }

    public static void register(ConfigChange change) {
        if (change != null) {
            CHANGES.add(change);
        }
    }

    static void apply(w.a_2 builder) {
        for (ConfigChange change : CHANGES) {
            change.apply(builder);
        }
    }
}
