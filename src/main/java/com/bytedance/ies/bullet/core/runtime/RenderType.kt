/*
 * Render engine choices, with NONE as the value for no engine.
 */
package com.bytedance.ies.bullet.core.runtime

/**
 * @Description : 已知的渲染引擎的枚举值
 */
enum class RenderType {
    NONE,
    WEB,
    RN,
    LYNX
}
