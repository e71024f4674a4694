package com.bytedance.ies.bullet.core.feature

/**
 * @Description : 容器的功能组件
 */
interface Feature
