/*
 * Wraps captured network content, held as a map, a JSON object or both, together with a base API
 * event, a set of content keys and type and subtype labels. withConsumer builds a new event for
 * one consumer through the private copy: the new event keeps the same content objects but gets an
 * empty key set and a separate base event carrying the given call info. Equality and hashing cover
 * all six properties.
 */
package com.bytedance.helios.network.api.event

import com.bytedance.helios.api.consumer.ApiCallInfo
import com.bytedance.helios.api.consumer.ApiEventInfo
import org.json.JSONObject

class NetworkContentEvent @JvmOverloads constructor(
    baseEvent: ApiEventInfo = ApiEventInfo(),
    var mapContent: Map<Any, Any?>? = null,
    var jsonObjectContent: JSONObject? = null,
    var contentKeys: MutableSet<String>? = mutableSetOf(),
    var type: String? = null,
    var subType: String? = null,
) : NetworkApiEvent {
    /**
     * The private setter lets withConsumer put a copied base event on the new instance while
     * outside code can only read it.
     */
    override var baseEvent: ApiEventInfo = baseEvent
        private set

    // Copy with emptied content keys and its own base event carrying the given call info
    fun withConsumer(callInfo: ApiCallInfo): NetworkContentEvent {
        // The private copy passes the same map, JSON object and key set references, so this event
        // and the new one share them.
        val event = copy()
        // Assigning a new set instead of clearing the shared one leaves this event's contentKeys
        // untouched.
        event.resetContentKeys()
        // The base event is copied before callInfo is set, so the write does
        // not reach the base event this one holds.
        event.baseEvent = event.baseEvent!!.copy()
        event.baseEvent!!.callInfo = callInfo
        return event
    }

    private fun resetContentKeys() {
        contentKeys = mutableSetOf()
    }

    /**
     * Each parameter defaults to this event's current value, so a call with no arguments gives a
     * shallow duplicate.
     */
    private fun copy(
        baseEvent: ApiEventInfo = this.baseEvent,
        mapContent: Map<Any, Any?>? = this.mapContent,
        jsonObjectContent: JSONObject? = this.jsonObjectContent,
        contentKeys: MutableSet<String>? = this.contentKeys,
        type: String? = this.type,
        subType: String? = this.subType,
    ) = NetworkContentEvent(
        baseEvent = baseEvent,
        mapContent = mapContent,
        jsonObjectContent = jsonObjectContent,
        contentKeys = contentKeys,
        type = type,
        subType = subType,
    )

    /**
     * Uses the same six properties as hashCode, so equal events hash alike; a new property must be
     * added to both.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkContentEvent) return false

        if (baseEvent != other.baseEvent) return false
        if (mapContent != other.mapContent) return false
        if (jsonObjectContent != other.jsonObjectContent) return false
        if (contentKeys != other.contentKeys) return false
        if (type != other.type) return false
        if (subType != other.subType) return false

        return true
    }

    /**
     * Standard 31-multiplier fold in which a null property contributes 0.
     */
    override fun hashCode(): Int {
        var result = baseEvent?.hashCode() ?: 0
        result = 31 * result + (mapContent?.hashCode() ?: 0)
        result = 31 * result + (jsonObjectContent?.hashCode() ?: 0)
        result = 31 * result + (contentKeys?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (subType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NetworkContentEvent(baseEvent=$baseEvent, mapContent=$mapContent, jsonObjectContent=$jsonObjectContent, contentKeys=$contentKeys, type=$type, subType=$subType)"
    }
}
