package com.bytedance.ies.bullet.core.error

/**
 * 大容器异常声明的类
 */
class BulletError(message: String?) : Error(message)
