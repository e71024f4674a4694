/*
 * Rebroadcasts a Float to every registered callback; accept just calls publish, so the dispatcher
 * can itself act as a callback.
 */
package com.ss.android.ugc.aweme.player.sdk.listener;

import com.ss.android.ugc.playerkit.callback.FloatCallback;

public final class FloatDispatcher extends CallbackList<FloatCallback<Float>> implements FloatCallback<Float> {

	@Override
	public void accept(Float value) {
		this.publish(value);
	}

	public void publish(Float value) {
		this.dispatch(callback -> callback.accept(value));
	}
}
