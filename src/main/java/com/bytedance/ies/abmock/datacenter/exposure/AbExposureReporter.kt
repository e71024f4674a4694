package com.bytedance.ies.abmock.datacenter.exposure

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Keeps the A/B version text that analytics reports: the version the A/B service sent, followed by
 * the vids of experiments this process has exposed (read), comma-joined without repeats.
 */
object AbExposureReporter {

    /** The reported version text; empty until the A/B service has answered. */
    @JvmField
    val holder = AbDataHolder()

    /** Records exposed vids into [holder]. */
    @JvmField
    val b = VidExposure()

    @JvmStatic
    fun update(abVersion: String) {
        holder.setBase(abVersion)
    }

    @JvmStatic
    fun setAbData(data: String) {
        update(data)
    }

    fun getAbData(): String = holder.getValue()

    class AbDataHolder {
        @Volatile
        private var base: String = ""
        private val exposed = CopyOnWriteArraySet<String>()

        fun setBase(value: String) {
            base = value
        }

        fun addVid(vid: String) {
            exposed.add(vid)
        }

        fun getValue(): String {
            val parts = LinkedHashSet<String>()
            base.split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { parts.add(it) }
            parts.addAll(exposed)
            return parts.joinToString(",")
        }
    }

    class VidExposure {
        /**
         * Marks [vid] exposed. [reportNow] is kept for the callers' form; the text is always
         * current, analytics reads it when it sends.
         */
        fun a(vid: String, reportNow: Boolean) {
            if (vid.isNotBlank()) {
                holder.addVid(vid.trim())
            }
        }
    }
}
