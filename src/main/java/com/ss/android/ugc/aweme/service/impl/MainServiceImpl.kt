package com.ss.android.ugc.aweme.service.impl

import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.services.IMainService

/** The main module's service: the API prefix is the app's API host (ApiConfig.BASE_URL). */
class MainServiceImpl : IMainService {
    override fun getApiUrlPrefix(): String = ApiConfig.BASE_URL

    companion object {
        private val instance by lazy { MainServiceImpl() }

        @JvmStatic
        fun createIMainServicebyMonsterPlugin(): Any = instance
    }
}
