/*
 * Labels which session callback produced a SessionChangeEvent.
 */
package com.bytedance.ies.ugc.statisticlogger

enum class SessionType {

    /**
     * 当前的session开始了
     */
    Start,

    End,

    LogSessionBatch
}
