/*
 * Holds two CPU-core binding switches. The default is built once, on first companion access, from
 * flag positions 0 and 1 of the bindCpuCoreFlags experiment value.
 */
package com.ss.android.ugc.playerkit.exp.model

import com.ss.android.ugc.playerkit.exp.PlayerExperiments

data class BindCpuCoreConfig(val bindBigCoreWhenPrepare: Boolean = false,
                             val resetCoreWhenStop: Boolean = false) {
  companion object {
    private val DEFAULT = run {
      val config = PlayerExperiments.bindCpuCoreFlags()
      BindCpuCoreConfig(
              ConfigFlags.getFlag(config, 0),
              ConfigFlags.getFlag(config, 1)
      )
    }

    fun getDefault() = DEFAULT
  }
}
