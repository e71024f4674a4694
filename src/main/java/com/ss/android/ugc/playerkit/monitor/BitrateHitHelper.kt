/*
 * Records the bitrate a play request used and restores it later. The apply methods, gated by the
 * hitBitrateEnabled experiment, put the selected codec or dash bitrates on the request and save
 * them in BitrateSession under its sourceId. fillHitBitrates copies saved values back into empty
 * fields.
 */
package com.ss.android.ugc.playerkit.monitor

import android.text.TextUtils
import com.ss.android.ugc.playerkit.exp.PlayerExperiments
import com.ss.android.ugc.playerkit.session.BitrateSession
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest
import com.ss.android.ugc.playerkit.videoview.model.DashBitrateSelectResult
import com.ss.android.ugc.playerkit.videoview.model.SelectedVideo

object BitrateHitHelper {

  @JvmStatic
  fun applyHitBitrate(request: PlayRequest?, video: SelectedVideo?) {
    if (request == null || video == null) return
    if (!PlayerExperiments.hitBitrateEnabled()) return
    // When the codec is null, neither the request nor the session is touched.
    if (video.codec != null) {
      request.setHitBitrate(video.codec)
      BitrateSession.getInstance().saveBitrate(request.sourceId, video.codec)
    }
  }

  @JvmStatic
  fun applyDashHitBitrates(request: PlayRequest?, result: DashBitrateSelectResult?) {
    if (request == null || result == null) return
    if (!PlayerExperiments.hitBitrateEnabled()) return
    if (result.videoBitrate != null) {
      request.hitDashVideoBitrate = result.videoBitrate
      BitrateSession.getInstance().saveBitrate(request.sourceId, result.videoBitrate)
    }
    // Video and audio are handled independently, so a result carrying only one of them still
    // records that one.
    if (result.audioBitrate != null) {
      request.hitDashAudioBitrate = result.audioBitrate
      BitrateSession.getInstance().saveBitrate(request.sourceId, result.audioBitrate)
    }
  }

  @JvmStatic
  fun fillHitBitrates(request: PlayRequest) {
    // Values already on the request win over session values. Each field is fetched only if it is
    // null, or, for dashVideoId, null or empty.
    if (request.hitBitrate == null) {
      request.hitBitrate = BitrateSession.getInstance().getHitBitrate(request.sourceId)
    }
    if (request.hitDashVideoBitrate == null) {
      request.hitDashVideoBitrate = BitrateSession.getInstance().getHitDashVideoBitrate(request.sourceId)
    }
    if (request.hitDashAudioBitrate == null) {
      request.hitDashAudioBitrate = BitrateSession.getInstance().getHitDashAudioBitrate(request.sourceId)
    }
    if (TextUtils.isEmpty(request.dashVideoId)) {
      request.dashVideoId = BitrateSession.getInstance().getDashVideoId(request.sourceId)
    }
  }
}
