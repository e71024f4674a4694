/*
 * Holds a base API event, the URIs seen, the scene labels for each URI, an optional error, three
 * collection flags and a transient payload. The flags are private constructor properties read and
 * written through Java-style is/set pairs, and they change the instance in place. copy is public
 * and shallow. equals and hashCode cover all eight properties, while toString prints only part of
 * the base event and leaves out error and payload.
 */
package com.bytedance.helios.network.api.event

import android.net.Uri
import com.bytedance.helios.api.consumer.ApiEventInfo

/**
 * JvmOverloads generates Java constructors that take any leading subset of the arguments, with
 * defaults for the rest.
 */
class NetworkStackEvent @JvmOverloads constructor(
    override val baseEvent: ApiEventInfo = ApiEventInfo(),
    val uris: MutableList<Uri>? = mutableListOf(),
    val uriScenes: Map<Uri, Set<String>> = mutableMapOf(),
    var error: Throwable? = null,
    private var isCollectInfo: Boolean = false,
    // 是否需要上报堆栈信息
    private var isCollectStack: Boolean = false,
    // 是否需要高频上报堆栈信息
    private var isFrequencyCollectStack: Boolean = false,
    @Transient
    var payload: Any? = null,
) : NetworkApiEvent {

    /**
     * Changes only this instance, so a copy made earlier keeps the old flag value.
     */
    fun setCollectInfo(collectInfo: Boolean) {
        isCollectInfo = collectInfo
    }

    fun isCollectInfo(): Boolean {
        return isCollectInfo
    }

    fun setCollectStack(collectStack: Boolean) {
        isCollectStack = collectStack
    }

    fun isCollectStack(): Boolean {
        return isCollectStack
    }

    fun setFrequencyCollectStack(collectStack: Boolean) {
        isFrequencyCollectStack = collectStack
    }

    fun isFrequencyCollectStack(): Boolean {
        return isFrequencyCollectStack
    }

    /**
     * Shallow: by default the uris list and uriScenes map are shared with the original, so adding
     * a URI through one event shows up in the other.
     */
    fun copy(
        baseEvent: ApiEventInfo = this.baseEvent,
        uris: MutableList<Uri>? = this.uris,
        uriScenes: Map<Uri, Set<String>> = this.uriScenes,
        error: Throwable? = this.error,
        isCollectInfo: Boolean = this.isCollectInfo,
        isCollectStack: Boolean = this.isCollectStack,
        isFrequencyCollectStack: Boolean = this.isFrequencyCollectStack,
        payload: Any? = this.payload
    ) =
        NetworkStackEvent(
            baseEvent = baseEvent,
            uris = uris,
            uriScenes = uriScenes,
            error = error,
            isCollectInfo = isCollectInfo,
            isCollectStack = isCollectStack,
            isFrequencyCollectStack = isFrequencyCollectStack,
            payload = payload
        )

    override fun toString(): String {
        // Uses baseEvent's id, report flag and report parameters; error and payload are not
        // printed.
        return "NetworkStackEvent(id=${baseEvent!!.apiInfo.id}, isReport=${baseEvent!!.reportInfo.isReport}, reportParams=${baseEvent!!.reportParams}, uris=$uris, uriScenes=$uriScenes, isCollectInfo=${isCollectInfo}, isCollectStack=${isCollectStack}, isFrequencyCollectStack=${isFrequencyCollectStack})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkStackEvent) return false

        if (baseEvent != other.baseEvent) return false
        if (uris != other.uris) return false
        if (uriScenes != other.uriScenes) return false
        if (error != other.error) return false
        if (isCollectInfo != other.isCollectInfo) return false
        if (isCollectStack != other.isCollectStack) return false
        if (isFrequencyCollectStack != other.isFrequencyCollectStack) return false
        // payload counts toward equality even though it is marked Transient.
        if (payload != other.payload) return false

        return true
    }

    override fun hashCode(): Int {
        var result = baseEvent?.hashCode() ?: 0
        result = 31 * result + (uris?.hashCode() ?: 0)
        // uriScenes is non-nullable, so it is hashed without a null fallback.
        result = 31 * result + uriScenes.hashCode()
        result = 31 * result + (error?.hashCode() ?: 0)
        // Each boolean adds 1 when true and 0 when false.
        result = 31 * result + (if (isCollectInfo) 1 else 0)
        result = 31 * result + (if (isCollectStack) 1 else 0)
        result = 31 * result + (if (isFrequencyCollectStack) 1 else 0)
        result = 31 * result + (payload?.hashCode() ?: 0)
        return result
    }


}
