package com.bytedance.ies.bullet.core.runtime.event

/**
 * @Description : 事件标记接口
 */
interface EventMarker
