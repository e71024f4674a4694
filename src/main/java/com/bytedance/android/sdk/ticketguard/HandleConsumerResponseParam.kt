/*
 * Binds a consumer request and optional string pairs into a response parameter.
 */
package com.bytedance.android.sdk.ticketguard

import android.util.Pair

class HandleConsumerResponseParam(request: ConsumerRequest, params: List<Pair<String, String>>?) :
        ResponseBaseParam<ConsumerRequest>(request, params)
