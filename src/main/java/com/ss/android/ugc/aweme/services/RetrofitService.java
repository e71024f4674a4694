package com.ss.android.ugc.aweme.services;

import com.bytedance.ies.ugc.aweme.network.RetrofitFactory;
import com.ss.android.ugc.aweme.framework.services.IRetrofit;
import com.ss.android.ugc.aweme.framework.services.IRetrofitService;

/**
 * The app's Retrofit service: createNewRetrofit() hands on to RetrofitFactory, so every API
 * interface shares its interceptors and cache of Retrofits.
 */
public final class RetrofitService implements IRetrofitService {
    private static final RetrofitService INSTANCE = new RetrofitService();

    private RetrofitService() {
    }

    public static IRetrofitService createIRetrofitServicebyMonsterPlugin() {
        return INSTANCE;
    }

    @Override
    public IRetrofit createNewRetrofit(String baseUrl) {
        return RetrofitFactory.createIRetrofitFactorybyMonsterPlugin().create(baseUrl);
    }
}
