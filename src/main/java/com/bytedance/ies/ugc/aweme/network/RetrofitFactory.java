package com.bytedance.ies.ugc.aweme.network;

import com.bytedance.retrofit2.SsRetrofit;
import com.bytedance.retrofit2.d.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's Retrofit factory, on the HTTP stack of stubs/com/bytedance/retrofit2. Retrofits made
 * by create() are cached per base URL. Interceptors added with addAppInterceptor() run on every
 * Retrofit made here (after the global TTNet ones, also when registered after the Retrofit was
 * made), unless a builder turned them off.
 */
public final class RetrofitFactory implements IRetrofitFactory {
    private static final RetrofitFactory INSTANCE = new RetrofitFactory();
    private static final List<a_2> appInterceptors = new java.util.concurrent.CopyOnWriteArrayList<>();

    private final Map<String, IRetrofit> cache = new ConcurrentHashMap<>();

    private RetrofitFactory() {
    }

    /** The factory (no plugin provides another one in this app). */
    public static IRetrofitFactory createIRetrofitFactorybyMonsterPlugin() {
        return INSTANCE;
    }

    public static <T> T create(Class<T> service, String baseUrl) {
        return INSTANCE.create(baseUrl).create(service);
    }

    public static void addAppInterceptor(a_2 interceptor) {
        if (interceptor != null && !appInterceptors.contains(interceptor)) appInterceptors.add(interceptor);
    }

    @Override
    public IRetrofit create(String baseUrl) {
        return cache.computeIfAbsent(baseUrl, url -> newBuilder(url).a());
    }

    @Override
    public IRetrofitFactory.Builder createBuilder(String baseUrl) {
        return newBuilder(baseUrl);
    }

    private IRetrofitFactory.Builder newBuilder(String baseUrl) {
        return new BuilderImpl(baseUrl);
    }

    private static final class BuilderImpl implements IRetrofitFactory.Builder {
        private final String baseUrl;
        private boolean withAppInterceptors = true;
        private final List<a_2> extra = new ArrayList<>();

        BuilderImpl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        @Override
        public IRetrofitFactory.Builder a(boolean withAppInterceptors) {
            this.withAppInterceptors = withAppInterceptors;
            return this;
        }

        @Override
        public IRetrofitFactory.Builder a(a_2 interceptor) {
            extra.add(interceptor);
            return this;
        }

        @Override
        public IRetrofit a() {
            SsRetrofit.Builder builder = new SsRetrofit.Builder().baseUrl(baseUrl);
            if (withAppInterceptors) {
                // The live list: interceptors registered later still run on this Retrofit.
                builder.addLiveInterceptors(appInterceptors);
            }
            for (a_2 interceptor : extra) builder.addInterceptor(interceptor);
            return new RetrofitImpl(builder.build());
        }

        @Override
        public IRetrofit build() {
            return a();
        }
    }

    private static final class RetrofitImpl implements IRetrofit {
        private final SsRetrofit retrofit;

        RetrofitImpl(SsRetrofit retrofit) {
            this.retrofit = retrofit;
        }

        @Override
        public <T> T create(Class<T> service) {
            return retrofit.create(service);
        }

        @Override
        public <T> T a(Class<T> service) {
            return retrofit.create(service);
        }
    }
}
