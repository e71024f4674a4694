package com.bytedance.ies.bullet.core.runtime

/**
 * @Description : 记录会话信息
 */
data class SessionInfo(val id: String?)
