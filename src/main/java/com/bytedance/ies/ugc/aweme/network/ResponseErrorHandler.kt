/*
 * A hook that receives a builder, an error code and the throwable, and returns a builder for the
 * caller to go on with.
 */
package com.bytedance.ies.ugc.aweme.network

import com.bytedance.retrofit2.b.c_2

interface ResponseErrorHandler {

    fun handleError(builder: c_2.a_2, errCode: Int, throwable: Throwable): c_2.a_2
}
