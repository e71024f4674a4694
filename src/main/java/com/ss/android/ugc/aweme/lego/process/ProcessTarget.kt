/*
 * Interface giving a process value and one of three process modes.
 */
package com.ss.android.ugc.aweme.lego.process

interface ProcessTarget {
    fun getProcess(): Int
    fun getMode(): ProcessMode

    enum class ProcessMode {
        NORMAL, WILD, PRISON
    }
}
