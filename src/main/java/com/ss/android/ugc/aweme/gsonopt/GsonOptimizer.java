/*
 * Builds a copy of the given Gson with GsonOptTypeAdapterFactory added, then repoints the shared
 * holder at that copy so the adapters' nested lookups also pass through the factory.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonOptimizer {
    public static Gson optimize(Gson gson) throws Throwable {
        GsonHolder2 gsonHolder2 = new GsonHolder2(gson);
        GsonBuilder builder = registerFactory(gsonHolder2, gson.newBuilder());
        // Until setGson runs, the holder still refers to the original gson passed in.
        Gson optimized = builder.create();
        // The adapters resolve nested types through the Gson that contains this factory.
        gsonHolder2.setGson(optimized);
        return optimized;
    }

    private static GsonBuilder registerFactory(GsonHolder2 gsonHolder2, GsonBuilder builder) {
        builder.registerTypeAdapterFactory(new GsonOptTypeAdapterFactory(gsonHolder2));
        return builder;
    }
}
