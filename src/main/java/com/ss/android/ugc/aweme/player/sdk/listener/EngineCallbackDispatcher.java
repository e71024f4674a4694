/*
 * Implements VideoEngineCallback by fanning each engine callback out to every listener held in the
 * inherited list, subscribed through add and remove. The void event methods forward their
 * arguments unchanged through dispatch, in registration order, skipping nulls. The two methods
 * that return a value combine the listeners' answers instead. getEncryptedLocalTime takes the
 * first non-empty string. onSetSurface reports 1 if any listener returns a positive result.
 */
package com.ss.android.ugc.aweme.player.sdk.listener;

import android.text.TextUtils;
import android.view.Surface;

import com.ss.texturerender.VideoSurface;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;
import com.ss.ttvideoengine.model.PlayerStateInfo;
import com.ss.ttvideoengine.utils.Error;

import java.util.Map;

public final class EngineCallbackDispatcher extends CallbackList<VideoEngineCallback> implements VideoEngineCallback {
	@Override
	public void onPlaybackStateChanged(TTVideoEngine engine, int event, PlayerStateInfo playerStateInfo) {
		// As in every forwarding method here, an exception thrown by one listener propagates out
		// of dispatch, so later listeners miss that event.
		this.dispatch(listener -> listener.onPlaybackStateChanged(engine, event, playerStateInfo));
	}

	@Override
	public void onLoadStateChanged(TTVideoEngine engine, int event) {
		this.dispatch(listener -> listener.onLoadStateChanged(engine, event));
	}

	@Override
	public void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {
		this.dispatch(listener -> listener.onVideoSizeChanged(engine, width, height));
	}

	@Override
	public void onBufferingUpdate(TTVideoEngine engine, int percent) {
		this.dispatch(listener -> listener.onBufferingUpdate(engine, percent));
	}

	@Override
	public void onPrepare(TTVideoEngine engine) {
		this.dispatch(listener -> listener.onPrepare(engine));
	}

	@Override
	public void onPrepared(TTVideoEngine engine) {
		this.dispatch(listener -> listener.onPrepared(engine));
	}

	@Override
	public void onRenderStart(TTVideoEngine engine) {
		this.dispatch(listener -> listener.onRenderStart(engine));
	}

	@Override
	public void onReadyForDisplay(TTVideoEngine engine) {
		this.dispatch(listener -> listener.onReadyForDisplay(engine));
	}

	@Override
	public void onStreamChanged(TTVideoEngine engine, int type) {
		this.dispatch(listener -> listener.onStreamChanged(engine, type));
	}

	@Override
	public void onCompletion(TTVideoEngine engine) {
		this.dispatch(listener -> listener.onCompletion(engine));
	}

	@Override
	public void onError(Error error) {
		this.dispatch(listener -> listener.onError(error));
	}

	@Override
	public void onVideoStatusException(int status) {
		this.dispatch(listener -> listener.onVideoStatusException(status));
	}

	@Override
	public void onABRPredictBitrate(int oldBitrate, int newBitrate) {
		this.dispatch(listener -> listener.onABRPredictBitrate(oldBitrate, newBitrate));
	}

	@Override
	public void onSARChanged(int num, int den) {
		this.dispatch(listener -> listener.onSARChanged(num, den));
	}

	@Override
	public void onBufferStart(int model, int type, int percent) {
		this.dispatch(listener -> listener.onBufferStart(model, type, percent));
	}

	@Override
	public void onBufferEnd(int index) {
		this.dispatch(listener -> listener.onBufferEnd(index));
	}

	@Override
	public void onVideoURLRouteFailed(Error error, String url) {
		this.dispatch(listener -> listener.onVideoURLRouteFailed(error, url));
	}

	@Override
	public void onVideoStreamBitrateChanged(Resolution resolution, int bitrate) {
		this.dispatch(listener -> listener.onVideoStreamBitrateChanged(resolution, bitrate));
	}

	@Override
	public void onFrameDraw(int statusType, Map map) {
		this.dispatch(listener -> listener.onFrameDraw(statusType, map));
	}

	@Override
	public void onInfoIdChanged(int index) {
		this.dispatch(listener -> listener.onInfoIdChanged(index));
	}

	@Override
	public void onAVBadInterlaced(Map map) {
		this.dispatch(listener -> listener.onAVBadInterlaced(map));
	}

	@Override
	public void onFrameAboutToBeRendered(TTVideoEngine engine, int type, long clockTime, long framePts, Map<Integer, String> map) {
		this.dispatch(listener -> listener.onFrameAboutToBeRendered(engine, type, clockTime, framePts, map));
	}

	@Override
	public String getEncryptedLocalTime() {
		// Asks listeners in registration order and stops at the first non-empty answer, so
		// listeners after it are not called. Returns null when no listener answers.
		for (VideoEngineCallback listener: listeners) {
			if (listener != null) {
				String time = listener.getEncryptedLocalTime();
				if (!TextUtils.isEmpty(time)) {
					return time;
				}
			}
		}
		return null;
	}

	@Override
	public int onSetSurface(TTVideoEngine engine, VideoSurface videoSurface, Surface surface) {
		boolean cancel = false;
		// Unlike getEncryptedLocalTime, this calls every listener even after one has returned a
		// positive result, so each listener still sees the surface.
		for (VideoEngineCallback listener: listeners) {
			if (listener != null) {
				if (listener.onSetSurface(engine, videoSurface, surface) > 0) {
					cancel = true;
				}
			}
		}

		// Any positive result collapses to 1: listener results 0, 2, 0 give 1, while all zero or
		// negative results give 0.
		return cancel ? 1 : 0;
	}

	@Override
	public void onVideoSecondFrame(TTVideoEngine engine) {
		this.dispatch(listener -> listener.onVideoSecondFrame(engine));
	}

	@Override
	public void onFirstAVSyncFrame(TTVideoEngine engine) {
		this.dispatch(listener -> listener.onFirstAVSyncFrame(engine));
	}

	@Override
	public void onRefreshSurface(TTVideoEngine engine) {
		this.dispatch(listener -> listener.onRefreshSurface(engine));
	}
}
