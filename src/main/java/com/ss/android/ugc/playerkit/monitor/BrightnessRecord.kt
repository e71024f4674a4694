/*
 * Pairs the brightness snapshots taken when tracking starts and ends. isComplete requires both to
 * be present and valid, and both taken under the same brightness mode.
 */
package com.ss.android.ugc.playerkit.monitor

internal class BrightnessRecord(val start: BrightInfo?, end: BrightInfo?) {

  var end: BrightInfo? = end

  val isComplete: Boolean
    get() {
      val s = start ?: return false
      val e = end ?: return false
      if (s.autoBrightness != e.autoBrightness) return false
      if (s.isValid() && e.isValid()) {
        return true
      }
      return false
    }

}
