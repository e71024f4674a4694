/*
 * Tracks brightness per session id. startTracking stores a start snapshot, endTracking adds the
 * end snapshot and drops records that are not complete, and appendBrightness removes the record
 * and writes its values into the report JSON. The calls must come in that order for the same id,
 * and each record is consumed by a single append.
 */
package com.ss.android.ugc.playerkit.monitor

import com.ss.android.ugc.playerkit.exp.PlayerExperiments
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object BrightnessReporter {

  private val enabled: Boolean
    get() = PlayerExperiments.brightnessReportEnabled() && BrightnessManager.isEnabled

  private val pendingInfos = ConcurrentHashMap<String, BrightnessRecord>()

  private fun captureBrightness(): BrightInfo {
    return BrightInfo(BrightnessManager.lightLux,
            BrightnessManager.systemBrightness,
            BrightnessManager.autoBrightnessMode)
  }

  @JvmStatic
  fun startTracking(sessionId: String?) {
    if (!BrightnessManager.isEnabled) return
    if (sessionId == null) return
    // Removing first means a restarted session begins from a fresh record.
    pendingInfos.remove(sessionId)
    val start = captureBrightness()
    pendingInfos[sessionId] = BrightnessRecord(start, null)
  }

  @JvmStatic
  fun endTracking(sessionId: String?) {
    if (!BrightnessManager.isEnabled) return
    if (sessionId == null) return
    val brightnessRecord = pendingInfos[sessionId] ?: return
    brightnessRecord.end = captureBrightness()
    if (!brightnessRecord.isComplete) {
      pendingInfos.remove(sessionId)
    }
  }

  @JvmStatic
  fun appendBrightness(sessionId: String?, params: JSONObject?) {
    // Unlike the tracking calls, this also checks the brightnessReportEnabled experiment. When
    // that experiment is off, records stay in the map.
    if (!enabled) return
    if (sessionId == null) return
    if (params == null) return
    val brightnessRecord = pendingInfos.remove(sessionId) ?: return
    val start = brightnessRecord.start
    params.put("is_auto_brightness", start?.autoBrightness ?: 0) // 自动亮度 0为手动，1为自动
    params.put("screen_brightness_start", start?.brightness ?: 0)// 切换时系统屏幕亮度
    params.put("envr_brightness_start", start?.lux ?: 0) // 感光值
    val end = brightnessRecord.end
    params.put("screen_brightness_end", end?.brightness ?: 0)// 切换时系统屏幕亮度
    params.put("envr_brightness_end", end?.lux ?: 0) // 感光值
  }

}
