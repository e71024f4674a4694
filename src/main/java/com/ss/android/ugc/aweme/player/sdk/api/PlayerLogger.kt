/*
 * Declares three logging calls. The nested holder keeps a no-op logger whose methods return at
 * once, and the companion exposes the holder's single instance as marker.
 */
package com.ss.android.ugc.aweme.player.sdk.api

interface PlayerLogger {

    fun logMessage(message: String)

    fun logMessageWithFlag(flag: Boolean, message: String)

    fun logError(message: String)

    /**
     * Holds a logger that does nothing.
     */
    class NoOpLoggerHolder private constructor() {

        companion object {
            /**
             * Created once with the holder's companion; the constructor is private, so this is the
             * only instance.
             */
            val INSTANCE: NoOpLoggerHolder = NoOpLoggerHolder()
            private val NO_OP: PlayerLogger = object : PlayerLogger {

                override fun logMessage(message: String) {
                    return
                }

                override fun logMessageWithFlag(flag: Boolean, message: String) {
                    return
                }

                override fun logError(message: String) {
                    return
                }
            }
        }
    }

    companion object {

        val marker: NoOpLoggerHolder = NoOpLoggerHolder.INSTANCE
    }
}
