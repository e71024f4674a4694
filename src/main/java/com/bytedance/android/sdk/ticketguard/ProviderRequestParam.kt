/*
 * Builds a request parameter from a name and value, plus two optional flags that default to false.
 */
package com.bytedance.android.sdk.ticketguard

class ProviderRequestParam @JvmOverloads constructor(
        name: String, value: String, // 是否只在ree侧执行
        val reeOnly: Boolean = false, // 判断加解密结果是否返回
        val needEncrypt: Boolean = false
) : RequestBaseParam(name, value)
