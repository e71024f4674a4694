/*
 * Accepts mock components without storing them and answers every config-mock request code with
 * null.
 */
package com.bytedance.ies.abmock.debugtool.mock

import com.bytedance.ies.abmock.datacenter.source.ConfigSource

object MockComponentRegister {

  @JvmStatic
  fun registerComponent(component: IMockComponent) {}

  @JvmStatic
  fun getConfigMock(requestCode: Int): ConfigSource? {
    return null
  }

}
