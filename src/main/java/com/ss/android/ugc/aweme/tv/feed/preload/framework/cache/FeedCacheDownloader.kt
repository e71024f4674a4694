/*
 * Downloads the first play URL of an Aweme's video and passes the response to FeedCacheAccess for
 * storage, reporting each run to a DownloadMonitor. download is the only public entry point. It
 * checks the Aweme, starts monitoring, picks a URL through selectDownloadUrl and selectPlayUrl,
 * sends the request with requestDownload, then calls saveVideo. URL selection also records bit
 * rate, gear, ratio and codec on the monitor. The invalid-input, request-failure, success and
 * save-failure paths each record total time and call report once. Failures become exceptions that
 * download catches itself, so callers only get a Boolean.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework.cache

import android.text.TextUtils
import com.bytedance.frameworks.baselib.network.http.f.m
import com.bytedance.ies.ugc.aweme.network.RetrofitFactory
import com.bytedance.retrofit2.b.b_2
import com.bytedance.retrofit2.b.c_2
import com.bytedance.retrofit2.d.a_2.a_3
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.retrofit2.z
import com.bytedance.ttnet.INetworkApi
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.feed.preload.metrics.PreloadCallbacks

class FeedCacheDownloader {

    private val tag = "FeedCacheDownloader"

    /**
     * One monitor is shared by every download call on this instance.
     */
    private val monitor = PreloadCallbacks.DownloadMonitor.getInstance()


    private fun selectPlayUrl(aweme: Aweme?): String? {
        if (aweme == null) return null
        val video = aweme.video ?: return null
        // A missing play address or an empty URL list returns null, which download turns into a
        // "select download url failed" error.
        if (video.playAddr?.urlList?.isNotEmpty() != true) return null
        val playAddr = video.playAddr
        // Only the first bitRate entry is recorded. If there is none, -1 is recorded as the bit
        // rate and null as the gear name.
        val bitRate = playAddr.bitRate.firstOrNull()
        monitor.setBitRate(bitRate?.bitRate ?: -1)
        monitor.setGearName(playAddr.bitRate.firstOrNull()?.gearName)
        monitor.setRatio(playAddr.ratio)
        monitor.setBytevc1(playAddr.isBytevc1)

        // The download always uses urlList[0], and no other entry in the list is tried.
        val realDownloadUrl = playAddr.urlList[0]
        return realDownloadUrl
    }

    private fun selectDownloadUrl(aweme: Aweme?): String? {
        if (aweme == null) return null
        val defaultUrl =
            aweme.video?.playAddr?.urlList?.firstOrNull()
        "selectDownloadUrl default url:$defaultUrl"

        return selectPlayUrl(aweme)
    }


    @Throws(Exception::class)
    private fun requestDownload(
        url: String?
    ): z<TypedInput>? {
        if (url.isNullOrEmpty()) return null
        val urlBuilder = LinkedHashMap<String, String>()
        // m.a takes urlBuilder as its second argument. The pair it returns gives the host (first)
        // and the idc (second), and both idc and urlBuilder are passed to downloadFile.
        val urlParsed = m.a(url, urlBuilder)
        val host = urlParsed.first
        val idc = urlParsed.second
        // If either part is empty, no request is made and null is returned, which download reports
        // as "response is null".
        if (TextUtils.isEmpty(host) ||
            TextUtils.isEmpty(idc)
        ) return null


        val iRetrofitFactory = RetrofitFactory.createIRetrofitFactorybyMonsterPlugin()

        // The interceptor lambda runs addCacheHeader on the outgoing request. execute() is the
        // synchronous call, so the caller's thread waits for the response.
        val response = iRetrofitFactory.createBuilder(host).a { chain -> addCacheHeader(chain) }
            .a(false).a().a(INetworkApi::class.java)
            .downloadFile(false, -1, idc, urlBuilder).execute()

        return response
    }

    @Throws(Exception::class)
    private fun addCacheHeader(chain: a_3): z<*> {
        val chainRequest = chain.a()
        val headers = ArrayList<b_2>()
        // The existing headers are copied first, so the Feed-cache header is added to the
        // request's headers rather than replacing them.
        headers.addAll(chainRequest.c())
        headers.add(b_2("Feed-cache", "Cache-video"))
        val requestBuilder = chainRequest.m()
        requestBuilder.a(headers)
        val request: c_2 = requestBuilder.a()
        return chain.a(request)
    }

    private fun saveVideo(aweme: Aweme?, response: z<TypedInput>, aid: String?): Boolean {
        // The request phase checks only e(). This method checks f() as well, and a failure becomes
        // an exception whose message includes c().
        if (!response.e() || response.f() == null) {
            throw RuntimeException("response is not successful or body is null, code = ${response.c()}")
        }
        try {
            FeedCacheAccess.FeedCacheHolder.getInstance().save(
                aweme,
                response,
                monitor
            )
        } catch (throwable: Throwable) {
            // Any storage error is rethrown as a RuntimeException that keeps only its message, and
            // download's catch turns it into the recorded error.
            throw RuntimeException("save video error: ${throwable.message}")
        }
        return true
    }

    fun download(aweme: Aweme?): Boolean {
        val startTime = System.currentTimeMillis()
        // These input checks fail before startMonitor is called.
        if (aweme == null || aweme.groupId.isNullOrEmpty() ||
            aweme.aid.isNullOrEmpty() || aweme.video == null
        ) {
            //异常失败
            monitor.recordError("aweme exception: null")
            monitor.recordTotalTime(System.currentTimeMillis() - startTime)
            monitor.report()
            return false
        }
        val aid = aweme.aid ?: return false
        //开启监控
        monitor.startMonitor(aid)

        val response: z<TypedInput>
        try {
            val url = selectDownloadUrl(aweme)
            if (url.isNullOrEmpty() || TextUtils.isEmpty(aid)) {
                throw RuntimeException("select download url failed")
            }
            response = requestDownload(url) ?: throw RuntimeException("response is null")
            if (!response.e()) {
                throw RuntimeException("response is not successful, code is ${response.c()}, message is ${response.h()}")
            }
            //请求时间
            monitor.recordRequestTime(System.currentTimeMillis() - startTime)
        } catch (ex: Throwable) {
            //请求阶段异常
            monitor.recordTotalTime(System.currentTimeMillis() - startTime)
            monitor.recordError("Download video request failed: ${ex.message}")
            monitor.report()
            return false
        }

        return try {
            // saveVideo either returns true or throws, so reaching setSuccess means
            // FeedCacheAccess's save returned without throwing.
            saveVideo(aweme, response, aid)
            //成功结束监控
            monitor.setSuccess(true)
            monitor.recordTotalTime(System.currentTimeMillis() - startTime)
            monitor.report()
            true
        } catch (ex: Throwable) {
            //失败结束监控
            monitor.recordError("Download and saveVideo failed: ${ex.message}")
            monitor.recordTotalTime(System.currentTimeMillis() - startTime)
            monitor.report()
            false
        }
    }
}
