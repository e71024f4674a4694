/*
 * Retrofit interface that downloads a region JSON file by name from a fixed path. The companion
 * builds one shared API instance from a Retrofit created through RetrofitService. fetchCountry
 * adds the file suffix, runs the request on the IO scheduler and delivers results on the Android
 * main thread.
 */
package com.ss.android.ugc.aweme.language

import com.ss.android.ugc.aweme.framework.services.IRetrofitService
import com.ss.android.ugc.aweme.services.RetrofitService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Path

interface CountryApi {
    @GET("/obj/ttfe-maliva/ttarch/{country_json_file}")
    fun getCountryJson(@Path("country_json_file") countryJsonFile: String): Observable<CountryData>

    companion object CountryApiHolder {

        // Created once, when CountryApiHolder is initialized, and reused by every fetchCountry
        // call.
        private val api =
                (RetrofitService.createIRetrofitServicebyMonsterPlugin() as IRetrofitService)
                        .createNewRetrofit("http://region-data.example")
                        .create(CountryApi::class.java)

        fun fetchCountry(countryJsonName: String): Observable<CountryData> {
            // Input "fr" requests the path segment "fr_en_L3.json".
            return api.getCountryJson(countryJsonName + "_en_L3.json").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }
}
