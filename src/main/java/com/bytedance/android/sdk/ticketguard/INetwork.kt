package com.bytedance.android.sdk.ticketguard

interface INetwork {

    /**
     * 执行POST请求
     * @param url 请求地址
     * @param params 请求参数
     * @param headers 请求头部信息
     */
    @Throws(Exception::class)
    fun executePost(type: Int, url: String, params: Map<String, String>?, headers: List<TTHeader>?): TTResponse
}
