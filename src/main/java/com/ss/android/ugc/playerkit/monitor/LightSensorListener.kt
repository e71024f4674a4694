/*
 * Keeps the latest ambient light value, taken from the first element of each sensor event's
 * values, and -1 until an event arrives. runCatching drops events that fail, such as one with an
 * empty values array.
 */
package com.ss.android.ugc.playerkit.monitor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

internal class LightSensorListener : SensorEventListener {

  private var accuracy = -1f

  var lux = -1f
    private set

  override fun onSensorChanged(event: SensorEvent) {
    runCatching {
      accuracy = event.accuracy.toFloat()
      lux = event.values[0]
    }
  }

  override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
  }

}
