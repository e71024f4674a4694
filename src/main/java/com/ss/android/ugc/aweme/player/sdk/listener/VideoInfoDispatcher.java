/*
 * Passes a fetched VideoModel to every registered listener, ignoring their boolean answers and
 * always returning false.
 */
package com.ss.android.ugc.aweme.player.sdk.listener;

import com.ss.ttvideoengine.VideoInfoListener;
import com.ss.ttvideoengine.model.VideoModel;

public final class VideoInfoDispatcher extends CallbackList<VideoInfoListener> implements VideoInfoListener {
	@Override
	public boolean onFetchedVideoInfo(VideoModel video) {
		this.dispatch(listener -> listener.onFetchedVideoInfo(video));
		return false;
	}
}
