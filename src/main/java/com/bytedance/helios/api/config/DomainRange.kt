package com.bytedance.helios.api.config

/** Domains are matched with the same allow/block lists as paths. */
typealias DomainRange = PathRange
