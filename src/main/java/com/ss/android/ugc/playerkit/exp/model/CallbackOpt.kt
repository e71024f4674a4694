/*
 * Decodes an experiment int: flag 0 sets enableSurfaceUpdateOpt, and flag 1 sets
 * deleteDuplicateProgressChange.
 */
package com.ss.android.ugc.playerkit.exp.model

data class CallbackOpt private constructor(
        val enableSurfaceUpdateOpt: Boolean,
        val deleteDuplicateProgressChange: Boolean) {

  constructor(config: Int) : this(
          ConfigFlags.getFlag(config, 0),
          ConfigFlags.getFlag(config, 1)
  )
}
