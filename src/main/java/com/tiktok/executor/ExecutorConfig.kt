/*
 * Builds an immutable Options value through its Builder. The builder stores the application
 * context of whatever Context it is given, and Options copies the context and executor from the
 * builder when build runs.
 */
package com.tiktok.executor

import android.content.Context
import java.util.concurrent.Executor

object ExecutorConfig {
    class Options private constructor(builder: Builder) {
        private val context: Context? = builder.getContext()
        private val executor: Executor? = builder.getExecutor()

        class Builder(context: Context?) {
            private val context: Context?
            fun getContext(): Context? {
                return context
            }
            fun getExecutor(): Executor? {
                return executor
            }

            private var executor: Executor? = null
            init {
                // Keeping the application context rather than the passed Context stops the builder
                // holding an Activity alive; a null context stays null.
                this.context = context?.applicationContext
            }

            fun build(): Options {
                return Options(this)
            }
        }
    }
}
