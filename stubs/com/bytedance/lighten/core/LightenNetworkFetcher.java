// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its pipeline glue: Fresco's network fetching handed on to the app's fetcher
// factory (a "q" whose fetchers are "l"), one fetcher per request, cancelled with the request.
package com.bytedance.lighten.core;

import com.bytedance.lighten.core.d.h_2;
import com.bytedance.lighten.core.d.l;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.facebook.imagepipeline.image.EncodedImage;

import java.io.IOException;
import java.io.InputStream;

final class LightenNetworkFetcher extends BaseNetworkFetcher<FetchState> {
    private final q factory;

    LightenNetworkFetcher(q factory) {
        this.factory = factory;
    }

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
        return new FetchState(consumer, context);
    }

    @Override
    public void fetch(FetchState fetchState, final Callback callback) {
        final l fetcher = factory.a();
        i request = new i(fetchState.getUri());
        request.f = fetchState.getId();
        h_2 result = new h_2() {
            @Override
            public void a(InputStream body, int length) {
                try {
                    callback.onResponse(body, length);
                } catch (IOException e) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void a(Throwable error) {
                callback.onFailure(error);
            }

            @Override
            public void a() {
                callback.onCancellation();
            }
        };
        fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public void onCancellationRequested() {
                fetcher.a();
            }
        });
        fetcher.a(request, result);
        fetcher.b(request, result);
    }
}
