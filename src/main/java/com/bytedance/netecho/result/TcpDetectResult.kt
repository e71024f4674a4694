/*
 * Holds a TCP probe outcome with the stage and code of any failure.
 */
package com.bytedance.netecho.result

data class TcpDetectResult(
    val success: Boolean,
    val errorStage: Int,
    val errorCode: Int
    ) : Result()
