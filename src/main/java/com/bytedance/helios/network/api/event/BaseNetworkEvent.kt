package com.bytedance.helios.network.api.event

/**
 * Any event the network event factory makes (request, content or stack event).
 */
typealias BaseNetworkEvent = NetworkApiEvent
