package com.ss.android.ugc.aweme.tv.utils

import com.bytedance.ies.ugc.aweme.network.RetrofitFactory
import com.ss.android.network.ApiConfig
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RetrofitServiceFactory {

    /** The service on the app's API host (as [createService] with the default base URL). */
    @JvmStatic
    fun <T> create(clazz: Class<T>): T = createService(clazz)

    /**
     * Asks the factory for a Retrofit bound to baseUrl on every call, defaulting to
     * ApiConfig.BASE_URL.
     */
    @JvmStatic
    fun <T> createService(clazz: Class<T>, baseUrl: String = ApiConfig.BASE_URL): T =
        RetrofitFactory.createIRetrofitFactorybyMonsterPlugin()
            .create(baseUrl)
            .create(clazz)

    private fun <T> applySchedulers(upstream: Observable<T>): ObservableSource<T> =
        upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /** The scheduler results are observed on (the Android main thread). */
    @JvmStatic
    fun scheduler(): io.reactivex.Scheduler = AndroidSchedulers.mainThread()

    /**
     * Use with compose. Work runs on the io scheduler and results arrive on the Android main
     * thread.
     */
    @JvmStatic
    fun <T> schedulers(): ObservableTransformer<T, T> =
        ObservableTransformer<T, T> { upstream -> applySchedulers(upstream) }
}
