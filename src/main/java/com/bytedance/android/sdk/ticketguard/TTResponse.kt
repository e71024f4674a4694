package com.bytedance.android.sdk.ticketguard

/** A network answer: status, headers and body. */
class TTResponse(val code: Int, val headers: List<TTHeader>, val body: String?)
