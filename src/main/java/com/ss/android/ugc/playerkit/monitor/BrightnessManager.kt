/*
 * Supplies the inputs of a brightness snapshot. The brightness mode and level come from
 * Settings.System through the application context. Ambient light comes from a light-sensor
 * listener that is registered lazily, at most once, when lightLux is read while enabled and not
 * pending init. Each getter returns -1 when no application is available or the read fails.
 */
package com.ss.android.ugc.playerkit.monitor

import android.content.Context
import android.hardware.SensorManager
import android.provider.Settings
import com.bytedance.bpea.basics.BpeaBasicsException
import com.bytedance.bpea.entry.api.device.SensorEntry
import com.ss.android.ugc.playerkit.simapicommon.SimApiProvider

object BrightnessManager {

  private var sensorRegistered = false

  private var enabled = false

  @JvmStatic
  val isEnabled: Boolean
    get() = enabled

  private val lightSensorListener = LightSensorListener()

  private val context: Context?
    get() = SimApiProvider.getApplication()

  private var pendingInit = true

  private fun registerSensor() {
    // The flag is set before any work is done, so a missing context, a missing sensor or a failed
    // registration is not retried on later reads.
    if (!enabled || pendingInit || sensorRegistered) return
    sensorRegistered = true
    val ctx = context ?: return
    try {
      val systemSensorManager = ctx.getSystemService(Context.SENSOR_SERVICE) as SensorManager
      val sensor = SimApiProvider.getDefaultSensor(systemSensorManager) ?: return
      SensorEntry.registerListener(
              systemSensorManager,
              lightSensorListener,
              sensor,
              SensorManager.SENSOR_DELAY_NORMAL,
              SimApiProvider.getSensorHandler(true)
      )
    } catch (ignore: BpeaBasicsException) {
    }
  }

  // 1 when automatic brightness is on, 0 when manual, -1 when unknown
  val autoBrightnessMode: Int
    get() {
      val ctx = context ?: return -1
      return runCatching {
        if (Settings.System.getInt(ctx.contentResolver, "screen_brightness_mode") == 1) 1 else 0
      }.getOrDefault(-1)
    }

  val systemBrightness: Int
    get() {
      // Returns the raw setting value, or -1 when there is no context or the setting cannot be
      // read.
      val ctx = context ?: return -1
      return runCatching { Settings.System.getInt(ctx.contentResolver, "screen_brightness") }.getOrDefault(-1)
    }

  val lightLux: Float
    get() {
      // Reading lux may trigger the one-time sensor registration. Until the sensor reports, the
      // listener still holds -1.
      if (enabled && !sensorRegistered) {
        registerSensor()
      }
      return lightSensorListener.lux
    }

}
