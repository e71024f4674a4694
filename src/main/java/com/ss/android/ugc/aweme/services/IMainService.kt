package com.ss.android.ugc.aweme.services

/** The main module's service: the prefix (scheme and host) of the app's API. */
interface IMainService {
    fun getApiUrlPrefix(): String
}
