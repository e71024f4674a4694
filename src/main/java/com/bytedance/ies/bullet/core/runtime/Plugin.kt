package com.bytedance.ies.bullet.core.runtime

/**
 * @Description : 插件的标记接口
 */
interface Plugin
