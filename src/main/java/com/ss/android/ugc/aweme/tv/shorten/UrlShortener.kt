/*
 * Shortens urls on the io scheduler and reports the result on the main thread through callbacks.
 * shortenUrl skips the network for urls without a query, otherwise calls ShortenService with a
 * timeout and falls back to the input url. replaceQueryParam separately rewrites one parameter's
 * value by regex.
 */
package com.ss.android.ugc.aweme.tv.shorten

import android.net.Uri
import android.text.TextUtils
import com.ss.android.ugc.aweme.utils.StringUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object UrlShortener {

    /**
     * Urls without query parameters are returned as they are; the others are sent to the
     * shorten service, falling back to the original url on error.
     */
    private fun shortenUrl(url: String): Single<String> {
        if (StringUtils.isNotEmpty(url)) {
            val uri = Uri.parse(url)
            if (uri.isOpaque || uri.queryParameterNames.isEmpty()) {
                return Single.just(url)
            }
        }

        // A response error or a three-second timeout becomes the original url, so the Single
        // succeeds with either the short or the input url.
        return ShortenService.shortenUrl(url)
            .map { it.extractData() }
            .timeout(3, TimeUnit.SECONDS)
            .onErrorReturn { e -> fallbackUrl(url, e) }
            .retry(2)
            .subscribeOn(Schedulers.io())
    }

    /**
     * @param onSuccess function with 1 parameter, input type is String
     * @param onError function with 1 parameter, input type is String
     */
    fun shortenAsync(
        url: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        shortenUrl(url)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { it.invokeCallbacks(onSuccess, onError, url) },
                { it.invokeErrorCallback(onError, url) }
            )
    }

    private fun ShortenModel.extractData(): String = data

    private fun fallbackUrl(url: String, throwable: Throwable): String = url

    private fun String?.invokeCallbacks(
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit,
        url: String
    ) = this?.run { onSuccess(this@run) } ?: onError(url)

    private fun Throwable.invokeErrorCallback(onError: (String) -> Unit, url: String) = onError(url)

    @JvmStatic
    fun replaceQueryParam(originUrl: String?, param: String?, value: String?): String? {
        return if (TextUtils.isEmpty(originUrl) || TextUtils.isEmpty(param)) {
            null
        } else {
            originUrl?.replace(
                Regex("(${Regex.escape(param.toString())}=[^&]*)"),
                Regex.escapeReplacement("$param=$value")
            ) ?: ""
        }
    }
}
