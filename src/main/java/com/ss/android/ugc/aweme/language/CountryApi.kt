package com.ss.android.ugc.aweme.language

import com.ss.android.ugc.aweme.framework.services.IRetrofitService
import com.ss.android.ugc.aweme.services.RetrofitService
import e.a.k_2
import h.a.f_2
import h.a.s

interface CountryApi {
    @f_2(a = "/obj/ttfe-maliva/ttarch/{country_json_file}")
    fun getCountryJson(@s(a = "country_json_file") countryJsonFile: String): k_2<CountryData>

    companion object CountryApiHolder {

        private val api =
                (RetrofitService.createIRetrofitServicebyMonsterPlugin() as IRetrofitService)
                        .createNewRetrofit("http://region-data.example")
                        .create(CountryApi::class.java)

        fun fetchCountry(countryJsonName: String): k_2<CountryData> {
            return api.getCountryJson(countryJsonName + "_en_L3.json").b(e.a.j.a_2.b()).a(e.a.a.b.a_2.a())
        }
    }
}
