/*
 * Declares the account request calls. Both getResponse overloads take a response type, a timeout
 * and a header list, and return a b_2<String>.
 */
package com.ss.android.ugc.aweme.account.network

import com.bytedance.retrofit2.c.ag
import com.bytedance.retrofit2.c.f_2
import com.bytedance.retrofit2.c.g_2
import com.bytedance.retrofit2.c.h_2
import com.bytedance.retrofit2.c.l
import com.bytedance.retrofit2.c.o
import com.bytedance.retrofit2.c.t

interface IAccountNetworkApi {
        @h_2
        fun getResponse(@ag responseType: String, @o basicTimeout: Int, @l headers: List<com.bytedance.retrofit2.b.b_2>): com.bytedance.retrofit2.b_2<String>

        /**
         * This overload also carries a map of string parameters and a different pair of method
         * annotations.
         */
        @g_2
        @t
        fun getResponse(@ag responseType: String, @f_2 params: Map<String, String>, @o basicTimeout: Int, @l headers: List<com.bytedance.retrofit2.b.b_2>): com.bytedance.retrofit2.b_2<String>
}
