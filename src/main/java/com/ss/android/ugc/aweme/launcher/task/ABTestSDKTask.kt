/*
 * Initializes the AB test SDK once per process on a background startup task, after setting up AB
 * mock with a custom debug config. doInit passes the app id, a JSON parser, a Gson converter, a
 * version-update callback and a network fetcher to the SDK. A non-null version value goes to
 * AbExposureReporter, and AppLogUtils receives the value only while the reporter's holder stays
 * empty. The fetcher makes a blocking GET through a Retrofit service on ApiConfig.API_HOST and
 * returns null on any exception.
 */
package com.ss.android.ugc.aweme.launcher.task

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.bytedance.abtest.ABTestGsonCallback
import com.bytedance.abtest.ABTestJsonCallback
import com.bytedance.abtest.ABTestSdkInitializer
import com.bytedance.ies.abmock.AbMockManager
import com.bytedance.ies.abmock.datacenter.exposure.AbExposureReporter
import com.bytedance.ies.ugc.aweme.network.RetrofitFactory
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Url
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.Gson
import com.ss.android.common.applog.AppLogUtils
import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.app.AbHttpRequest
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.tiktok.tv.legacy.ABTestConfig
import java.lang.reflect.Type

class ABTestSDKTask : LegoTask {

    override fun type(): TaskType {
        return TaskType.BACKGROUND
    }

    override fun run(context: Context?) {
        if (inited) return

        synchronized(ABTestSDKTask::class.java) {
            if (inited) return

            // A null context throws here, inside the lock, so inited stays false.
            doInit(context!!)

            inited = true
        }
    }

    private fun doInit(context: Context) {
        val appId = ABTestConfig.APP_ID.trim()

        // Mock setup runs before the SDK init.
        AbMockManager.getInstance().initCustom(context, InitABTask.DebugAbMockConfig())

        ABTestSdkInitializer.init(
            context as Application,
            appId,
            false,
            ABTestJsonParser(),
            ABTestGsonConverter(),
            {
                it?.let {
                    AbExposureReporter.update(it)
                }

                // This check comes after the update above, so once the reporter holds a non-empty
                // value AppLog is not given the version.
                if (TextUtils.isEmpty(AbExposureReporter.holder.getValue())) {
                    AppLogUtils.setAbVersion(it)
                }
            }) {
            try {
                val service = RetrofitFactory.createIRetrofitFactorybyMonsterPlugin()
                    .createBuilder(ApiConfig.API_HOST).build().create(AbTestApi::class.java)
                // get() blocks the calling thread until the response arrives or fails.
                service.doGet(it)?.get()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    class ABTestJsonParser : ABTestJsonCallback {
        override fun <T : Any?> request(response: String, clazz: Type, successStatusCode: T): T {
            // The successStatusCode argument is not used; only the response text and target type
            // go to AbHttpRequest.
            return AbHttpRequest<T>(response, clazz, null as Nothing?).execute()
        }
    }

    class ABTestGsonConverter : ABTestGsonCallback {

        private val gson = Gson();

        /**
         * A null json returns null without calling Gson.
         */
        override fun <T : Any?> fromJson(json: String?, type: Type): T? {
            return json?.let { gson.fromJson(it, type) }
        }
    }

    interface AbTestApi {

        @GET
        fun doGet(@Url url: String): ListenableFuture<String>
    }

    companion object {
        @Volatile
        private var inited = false
    }
}
