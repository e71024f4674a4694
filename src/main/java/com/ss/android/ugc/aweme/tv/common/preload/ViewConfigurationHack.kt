/*
 * Uses reflection to swap ViewConfiguration's private static cache for a SparseArray subclass. The
 * subclass returns one fixed instance for the current density key and passes every other key to
 * the old cache. tryHack takes the instance that ViewConfiguration.get returns now and installs
 * the wrapper. On any reflection failure it reports to CrashReporter and returns false instead of
 * throwing.
 */
package com.ss.android.ugc.aweme.tv.common.preload

import android.content.Context
import android.util.SparseArray
import android.view.ViewConfiguration
import com.bytedance.crash.CrashReporter

object ViewConfigurationHack {

    fun tryHack(context: Context): Boolean {
        // Fetched before the swap, so the fixed instance is the one the original cache already
        // holds for this density.
        val viewConfiguration = ViewConfiguration.get(context)
        return try {
            hackConfigurations(context, viewConfiguration)
            true
        } catch (e: Exception) {
            CrashReporter.report(e, "FixPreloadMultithreadingError hack failed")
            false
        }
    }

    // Replaces ViewConfiguration's static cache so that lookups for the current density
    // always return the given instance.
    @Suppress("UNCHECKED_CAST")
    private fun hackConfigurations(context: Context, viewConfiguration: ViewConfiguration) {
        val sConfigurationsField = ViewConfiguration::class.java.getDeclaredField("sConfigurations")
        sConfigurationsField.isAccessible = true
        // Reading with a null receiver gets the static value; the old cache is kept to answer keys
        // other than the current density.
        val configurations = sConfigurationsField[null] as SparseArray<ViewConfiguration>
        sConfigurationsField.set(null, ConfigurationSparseArray(context, viewConfiguration, configurations))
    }

    private class ConfigurationSparseArray(
        context: Context,
        private val configuration: ViewConfiguration,
        private val original: SparseArray<ViewConfiguration>
    ) : SparseArray<Any>() {

        // Key under which ViewConfiguration caches the instance for the current density.
        private val threshold =
            (context.resources.displayMetrics.density * 100.0f).toInt()

        /**
         * Answers each lookup from the fixed instance or the wrapped original cache.
         */
        override fun get(key: Int): Any? = lookup(key)

        private fun lookup(key: Int): ViewConfiguration? {
            // With density 1.5, threshold is 150, so key 150 always yields the fixed
            // configuration.
            if (key == threshold) return configuration
            return original[key]
        }
    }
}
