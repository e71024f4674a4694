/*
 * Holds five login host URLs that Gson fills from the listed JSON keys, and picks one of them by a
 * numeric index through getHost.
 */
package com.ss.android.ugc.aweme.account.login.setting

import com.google.gson.annotations.SerializedName

/**
 * Defaults apply when an argument is omitted, as when LoginCheckHostSetting builds DEFAULT.
 */
class LoginHostConfig(
        @SerializedName("ttp_host")
        private val ttpHost: String = "https://api16-normal-useast5.service-us.example",
        @SerializedName("va_host")
        private val vaHost: String = "https://api16-normal-c-useast1a.service.example",
        @SerializedName("gcp_host")
        private val gcpHost: String = "https://api16-normal-c-useast2a.service.example",
        @SerializedName("eu_ttp_host")
        private val euTtpHost: String = "https://api16-normal-c-useast2a.service.example",
        @SerializedName("eu_ttp2_host")
        private val euTtp2Host: String = "https://api16-normal-no1a.service-eu.example"
        ) {

        /**
         * Indexes run from 1 to 5 and do not follow declaration order: getHost(1) returns vaHost
         * and getHost(2) returns ttpHost. Any other index, such as 0 or 6, returns an empty
         * string.
         */
        fun getHost(index:Int): String {
                return when(index){
                        1 -> {
                                vaHost
                        }
                        2 -> {
                                ttpHost
                        }
                        3 -> {
                                gcpHost
                        }
                        4 -> {
                                euTtpHost
                        }
                        5 -> {
                                euTtp2Host
                        }
                        else -> {
                                ""
                        }
                }
        }
}
