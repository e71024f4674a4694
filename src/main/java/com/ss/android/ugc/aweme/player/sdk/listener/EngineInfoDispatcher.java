/*
 * Forwards each VideoEngineInfos report unchanged to every registered VideoEngineInfoListener, in
 * registration order.
 */
package com.ss.android.ugc.aweme.player.sdk.listener;

import com.ss.ttvideoengine.VideoEngineInfoListener;
import com.ss.ttvideoengine.VideoEngineInfos;

public final class EngineInfoDispatcher extends CallbackList<VideoEngineInfoListener> implements VideoEngineInfoListener {
	@Override
	public void onVideoEngineInfos(VideoEngineInfos videoEngineInfos) {
		this.dispatch(listener -> listener.onVideoEngineInfos(videoEngineInfos));
	}
}
