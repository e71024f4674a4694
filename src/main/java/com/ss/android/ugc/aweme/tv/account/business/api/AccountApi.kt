/*
 * Fetches a QR-code feed result with a blocking call. The shared Retrofit client for the API host
 * builds the ShareQrApi proxy lazily on first use. fetchResult waits on the returned future, and
 * any ExecutionException is rethrown in whatever form retrofitService.propagateCompatibleException
 * produces.
 */
package com.ss.android.ugc.aweme.tv.account.business.api

import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.qrcode.model.FeedItemResult
import com.ss.android.ugc.aweme.framework.services.IRetrofit
import com.ss.android.ugc.aweme.services.RetrofitService
import com.ss.android.ugc.aweme.tv.feed.api.ShareQrApi
import java.util.concurrent.ExecutionException

class AccountApi {

	companion object {

		val retrofit: IRetrofit =
			RetrofitService.createIRetrofitServicebyMonsterPlugin()
				.createNewRetrofit(ApiConfig.API_HOST)

		private val feedApi: ShareQrApi by lazy {
			retrofit.create(ShareQrApi::class.java)
		}

		private val retrofitService =
			RetrofitService.createIRetrofitServicebyMonsterPlugin()

		@Throws(Exception::class)
		fun fetchResult(type: Int, token: String): FeedItemResult {
			return try {
				// get() blocks the calling thread until the request completes. The cast throws
				// ClassCastException if the future yields another type.
				feedApi.createQrCode(type, token).get() as FeedItemResult
			} catch (ee: ExecutionException) {
				throw retrofitService.propagateCompatibleException(ee)
			}
		}
	}
}
