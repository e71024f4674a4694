package com.bytedance.helios.network.api.service

import java.net.URL
import java.net.URLConnection

/**
 * Opens a hooked URL's connection wrapped so the network rules see its connect (api 400000).
 */
interface IUrlConnectionService : INetworkApiService {
    fun addInterceptor(url: URL): URLConnection?
}
