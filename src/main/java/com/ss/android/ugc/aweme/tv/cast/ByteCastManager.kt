/*
 * Connects incoming cast intents to the sink SDK behind `SinkManager` and keeps the cast session
 * state. `handleIntent` first classifies an intent as ChromeCast or DIAL. If the SDK is not ready
 * yet, it starts `initSink` and parks the intent in `pendingIntent`. When initialization succeeds,
 * `initWithPendingIntent` sets `isInitialized` and runs that intent back through `handleIntent`.
 * Listeners and callers fill in `serverInfo`, `castInfo`, `castPayload` and `sourceDeviceInfo`.
 * `stopSink` clears the initialized flag, so the next recognized intent starts initialization
 * again.
 */
package com.ss.android.ugc.aweme.tv.cast

import android.content.Intent
import com.byted.cast.common.api.IMonitor
import com.byted.cast.common.api.multiple.IMultipleActiveControl
import com.byted.cast.common.bean.SourceDeviceInfo
import com.byted.cast.common.config.Config
import com.byted.cast.common.config.IInitListener
import com.byted.cast.common.sink.CastInfo
import com.byted.cast.common.sink.ISourceDeviceInfoListener
import com.byted.cast.common.sink.ServerInfo
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.ies.ugc.statisticlogger.DeviceIdTracker
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.common.ExecutorProvider
import com.ss.android.ugc.aweme.tv.exp.cast.DialCastExp
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck.isLocalTest
import com.ss.android.ugc.aweme.utils.GsonProvider
import com.ss.cast.sink.a.SinkManager
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

object ByteCastManager {
  private var pendingIntent: Intent? = null
  private var serverInfo: ServerInfo? = null
  private var castInfo: CastInfo? = null
  private var castPayload: CastPayload? = null
  private var sourceDeviceInfo: SourceDeviceInfo? = null
  /**
   * Set to true only in `initWithPendingIntent`, and set to false in `stopSink` and
   * `logInitFailure`.
   */
  private val isInitialized = AtomicBoolean(false)
  /**
   * Stays true from the start of `initSink` until either SDK callback fires, so repeated intents
   * cannot start a second init.
   */
  private val isInitializing = AtomicBoolean(false)
  /**
   * An intent whose action equals one of these is classified as "ChromeCast", whatever extras it
   * carries.
   */
  private val castActions = listOf(
      "com.google.android.gms.cast.tv.action.LAUNCH",
      "com.google.android.gms.cast.tv.action.LOAD"
  )
  /**
   * Holds "ChromeCast" or "DIAL". Unrecognized intents return early, so this keeps the last
   * recognized source and is never set back to empty.
   */
  var currentSource = ""
    private set

  fun getSourceDeviceInfo(): SourceDeviceInfo? = sourceDeviceInfo

  fun handleIntent(intent: Intent?) {
    val source = getSourceFromIntent(intent)
    // A null intent or an unrecognized one changes nothing: not `currentSource`, not
    // `pendingIntent`, and no SDK call is made.
    if (source.isEmpty()) {
      return
    }

    // Remember which protocol the current playback came from
    currentSource = source

    // Try to initialize the ByteCast Sink SDK with the intent payload to be processed later
    if (!isInitialized.get()) {
      // Each call made before initialization completes overwrites `pendingIntent`, so only the
      // latest intent is replayed. `initSink` itself returns early while a previous init is still
      // pending.
      initSink()
      pendingIntent = intent
      return
    }
    // Always ensure source is "TikTok" at the point when we're trying to handle intent
    SinkManager.getInstance().setSourceName("TikTok")

    if (intent != null) {
      SinkManager.getInstance().handleIntent(intent)
    }
  }

  fun release() {
    // Calls the SDK's stop and leaves `isInitialized` true, so a later intent goes straight to
    // `SinkManager` without re-initializing.
    SinkManager.getInstance().stop()
  }

  fun stopSink() {
    // Releases the SDK and clears the flag, so the next recognized intent goes through `initSink`
    // again.
    SinkManager.getInstance().release()
    isInitialized.set(false)
  }

  fun getMultipleActiveControl(): IMultipleActiveControl = SinkManager.getInstance().multipleActiveControl

  fun verifyInitialized(after: String) {
    if (!isInitialized.get()) {
      return
    }
  }

  fun setServerInfo(info: ServerInfo?) {
    serverInfo = info
  }

  fun getCastInfo(): CastInfo? {
    return castInfo
  }

  fun setCastInfo(info: CastInfo?) {
    castInfo = info
    if (info == null) return
    try {
      // Parses the media asset's extra JSON into `castPayload`. If parsing throws, or `info` is
      // null, the previous payload stays in place.
      castPayload = GsonProvider.get().gson.fromJson(info.mediaAssetBean.extra, CastPayload::class.java)
    } catch (e: Exception) {
      // ignore
    }
  }

  fun setSourceDeviceInfo(info: SourceDeviceInfo?) {
    sourceDeviceInfo = info
  }

  @Synchronized
  private fun initSink() {
    if (isInitialized.get()) return
    if (isInitializing.get()) return

    isInitializing.set(true)
    // If the server device id is null or empty, the current time in milliseconds becomes the
    // device id, so the id then differs on each initialization.
    val confID = DeviceIdTracker.getServerDeviceId()
    // The SDK receives either "ChromeCast" alone, or "ChromeCast,DIAL" when the DIAL experiment is
    // on.
    var localProtocol = "ChromeCast"
    if (DialCastExp.isDialCastEnabled()) {
      localProtocol = "ChromeCast,DIAL"
    }

    val config = Config.Builder()
      .setAppId(AppContextHolder.getAppId().toString())
      .setaId(AppContextHolder.getAppId().toString())
      .setDeviceId(if (confID.isNullOrEmpty()) System.currentTimeMillis().toString() else confID)
      .setProjectId("YOUR_PROJECT_ID")
      .setLocalProtocols(localProtocol)
      .setServiceName("TikTok")
      .enableDebug(isLocalTest()) //开启debug日志
      .build()

    // Forwards SDK analytics events unchanged to the app's event logging executor.
    config.setMonitor(object : IMonitor {
      override fun onAppLogEvent(event: String?, params: JSONObject?) {
        ExecutorProvider.logEvent(event, params)
      }
    })

    SinkManager.getInstance().setSourceDeviceInfoListener(object : ISourceDeviceInfoListener{
      override fun onSuccess(result: MutableList<SourceDeviceInfo>?) {
        if (result == null) return
        // Only the last device in the list is kept. An empty list clears the value to null, and a
        // null list leaves the previous value.
        setSourceDeviceInfo(if (result.isNotEmpty()) result.last() else null)
      }

      override fun onError(source: String?, code: Int, message: String?) {
      }
    })

    // This listener stores the `ServerInfo` when the server starts.
    SinkManager.getInstance().setServerListener(CastServerListener())

    SinkManager.getInstance().init(AppContextHolder.getContext(), config, object : IInitListener {
      override fun onSuccess() {
        // `isInitialized` must be set before the replay. Otherwise the replayed `handleIntent`
        // would call `initSink` again, which returns early because `isInitializing` is still true,
        // and the intent would only be parked again.
        initWithPendingIntent()
        isInitializing.set(false)
      }

      override fun onFail(errorCode: Int, errMsg: String?, e: java.lang.Exception?) {
        // On failure `pendingIntent` is left in place, and the next recognized intent restarts
        // `initSink` and replaces it.
        logInitFailure(errorCode, errMsg, e)
        isInitializing.set(false)
      }
    })
  }

  private fun initWithPendingIntent() {
    isInitialized.set(true)
    try {
      // Only `Error` throwables from the replay are swallowed here. Exceptions propagate into the
      // SDK's init callback.
      this.handleIntent(pendingIntent)
    } catch (e: Error) {
      // ignore
    }
  }

  private fun logInitFailure(
    errorCode: Int, errMsg: String?,
    e: java.lang.Exception?
  ) {
    isInitialized.set(false)
  }

  /**
   * ChromeCast is checked first. For example, a LOAD-action intent that also carries a non-empty
   * DIAL extra yields "ChromeCast".
   */
  fun getSourceFromIntent(intent: Intent?): String {
    return when {
      intent == null -> {
        ""
      }
      castActions.any { it == intent.action } -> {
        "ChromeCast"
      }
      !intent.getStringExtra("com.amazon.extra.DIAL_PARAM").isNullOrEmpty() -> {
        "DIAL"
      }
      else -> {
        ""
      }
    }
  }

  /**
   * Gson model of the cast media extra. `castingStart` stays null when the JSON has no
   * "casting_start" key, and `toString` serializes the object back to JSON.
   */
  class CastPayload(
    @SerializedName("casting_start")
    val castingStart: CastingStart? = null
  ) {
    override fun toString(): String {
      return GsonProvider.get().gson.toJson(this)
    }
  }

  data class CastingStart(
    @SerializedName("sender_device_model") val senderDeviceModel: String
  )
}
