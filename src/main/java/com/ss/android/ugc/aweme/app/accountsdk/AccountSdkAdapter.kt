/*
 * Implements the account SDK callbacks by mapping throwables to numeric error codes, taking Gson
 * from a provider, and forwarding API requests to Api with the interceptor list passed only when
 * one is given.
 */
package com.ss.android.ugc.aweme.app.accountsdk

import android.content.Context
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException
import com.google.gson.Gson
import com.ss.android.http.client.request.RequestInterceptor
import com.ss.android.ugc.aweme.AccountSdkCallbacks
import com.ss.android.ugc.aweme.app.api.Api
import com.ss.android.ugc.aweme.utils.GsonHolder
import com.ss.android.ugc.aweme.utils.GsonProvider

class AccountSdkAdapter : AccountSdkCallbacks {

  override fun toErrorCode(context: Context, t: Throwable): Int {
    return when (t) {
      is HttpResponseException -> {
        // Example: an HttpResponseException with status 503 gives -19, any other status gives -16,
        // and a non-HTTP throwable gives 0.
        if ((t as? HttpResponseException)?.statusCode == 503) -19
        else -16
      }
      else -> 0
    }
  }

  override fun getGson2(): Gson? {
    return (GsonHolder.createGsonProviderbyMonsterPlugin() as GsonProvider).gson
  }

  override fun <T> requestApi(
    url: String?,
    method: Int,
    body: String?,
    clazz: Class<T>?,
    accessToken: String?,
    interceptors: List<RequestInterceptor?>?
  ): T? {
    // Only a null list selects the call without interceptors; an empty non-null list still takes
    // the first call.
    return if (interceptors != null) {
      Api.a(url, method, body, clazz, accessToken, interceptors)
    } else {
      Api.a(url, method, body, clazz, accessToken)
    }
  }
}
