/*
 * Fetches the kids settings on an IO thread and handles the response on the main thread. A
 * response with status_code 0 goes to the callback. A non-zero status or a stream error starts a
 * new fetch while KidsComplianceManager.retryCount is above 0, and the count drops by one on each
 * retry. Each retry reuses the same callback.
 */
package com.ss.android.ugc.kidsmode.settings2

import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import com.ss.android.ugc.kidsmode.api.KidsModeApi
import com.ss.android.ugc.kidsmode.model.KidsSettings
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class KidsSettingsLoader {
    private val api = RetrofitServiceFactory.createService(KidsModeApi::class.java)
    fun fetchSettings(callback: SettingsCallback?) {
        api.getKidsSettings()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(KidsSettingsObserver(callback, this))
    }
    class KidsSettingsObserver(private val callback: SettingsCallback?, private val loader: KidsSettingsLoader) : Observer<KidsSettings> {
        /**
         * The Disposable is not kept, so a started fetch cannot be cancelled from here.
         */
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(settings: KidsSettings) {
            handleSettings(settings)
        }
        private fun handleSettings(settings: KidsSettings) {
            // For example, with retryCount 3, two failures and then a success make three requests,
            // and the count goes from 3 to 1 and back to 3.
            if (settings.status_code == 0) {
                callback?.onSettingsLoaded(settings)
                KidsComplianceManager.retryCount = 3
            } else if (KidsComplianceManager.retryCount > 0) {
                KidsComplianceManager.retryCount--
                loader.fetchSettings(callback)
            }
        }

        override fun onError(e: Throwable) {
            if (KidsComplianceManager.retryCount > 0) {
                KidsComplianceManager.retryCount--
                loader.fetchSettings(callback)
            }
        }

        override fun onComplete() {
        }
    }

}
