/*
 * Decodes the duplicateConfigFlags experiment value into three switches, from flags 0, 1 and 2 in
 * property order. Outside code gets instances through getDefault, which reads the experiment anew
 * on each call.
 */
package com.ss.android.ugc.playerkit.exp.model

import com.ss.android.ugc.playerkit.exp.PlayerExperiments

data class DuplicateConfig private constructor(val checkOption: Boolean,
                           val setVolume: Boolean,
                           val setPlaybackParams: Boolean
) {
  companion object {
    @JvmStatic
    fun getDefault(): DuplicateConfig =
            DuplicateConfig(
                    PlayerExperiments.duplicateConfigFlags())
  }

  private constructor(config: Int) : this(
          ConfigFlags.getFlag(config, 0),
          ConfigFlags.getFlag(config, 1),
          ConfigFlags.getFlag(config, 2)
  )
}
