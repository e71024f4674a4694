package com.bytedance.ies.bullet.core.runtime

import com.bytedance.ies.bullet.core.base.Destroyable

/**
 * 运行组件的宿主，负责组件的销毁
 *
 */
interface ComponentHost : Destroyable {

}
