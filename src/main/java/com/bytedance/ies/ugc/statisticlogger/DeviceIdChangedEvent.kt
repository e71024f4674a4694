package com.bytedance.ies.ugc.statisticlogger

/**
 * Sent by DeviceIdTracker after a device id change, once the new ids are on their subjects; it
 * carries nothing, subscribers read the ids again.
 */
object DeviceIdChangedEvent
