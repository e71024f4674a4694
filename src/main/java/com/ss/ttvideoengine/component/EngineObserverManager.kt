/*
 * Fans every engine lifecycle callback out to each registered observer, so the engine can hold
 * this one observer and reach many. Observers live in a copy-on-write list, so each dispatch walks
 * a snapshot taken when it starts: a callback that registers or unregisters affects only later
 * events, and the loop never throws a concurrent-modification error. Observers are called in
 * registration order. An exception thrown by one observer propagates out of the dispatch and skips
 * the observers after it.
 */
package com.ss.ttvideoengine.component

import com.ss.ttm.player.MediaPlayer
import com.ss.ttvideoengine.utils.Error
import java.util.concurrent.CopyOnWriteArrayList

class EngineObserverManager : EngineObserver {

    /**
     * Each add, remove or clear copies the backing array, so changes are costly while reads and
     * iteration need no lock.
     */
    private val mObservers: MutableList<EngineObserver> = CopyOnWriteArrayList()

    fun register(observer: EngineObserver) {
        // The contains check keeps an observer from being listed twice and so being called twice
        // for one event.
        if (!mObservers.contains(observer))
            mObservers.add(observer)
    }

    fun unregister(observer: EngineObserver?) {
        if (observer == null) return
        // Removal matches by equals; an observer that was never registered is silently ignored.
        mObservers.remove(observer)
    }

    override fun onEngineInit(params: Map<String, Any>) {
        mObservers.forEach {
            it.onEngineInit(params)
        }
    }

    override fun onMediaPlayerCreated(player: MediaPlayer) {
        mObservers.forEach {
            it.onMediaPlayerCreated(player)
        }
    }

    override fun onReleaseMediaPlayer(player: MediaPlayer) {
        mObservers.forEach {
            it.onReleaseMediaPlayer(player)
        }
    }

    override fun onPrepareToPlayEnd() {
        mObservers.forEach {
            it.onPrepareToPlayEnd()
        }
    }

    override fun onPlay(playing: Boolean) {
        mObservers.forEach {
            it.onPlay(playing)
        }
    }

    override fun onRenderStart() {
        mObservers.forEach {
            it.onRenderStart()
        }
    }

    override fun onReadyForDisplay() {
        mObservers.forEach {
            it.onReadyForDisplay()
        }
    }

    override fun onBeforeSeek(pos: Int) {
        mObservers.forEach {
            it.onBeforeSeek(pos)
        }
    }

    override fun onAfterSeek(pos: Int) {
        mObservers.forEach {
            it.onAfterSeek(pos)
        }
    }

    override fun onSeekComplete(complete: Boolean) {
        mObservers.forEach {
            it.onSeekComplete(complete)
        }
    }

    override fun onReceivedError(error: Error) {
        mObservers.forEach {
            it.onReceivedError(error)
        }
    }

    override fun onNotifyError(error: Error) {
        mObservers.forEach {
            it.onNotifyError(error)
        }
    }

    override fun onPlayInternalStart(source: String, params: Map<String, String>) {
        mObservers.forEach {
            it.onPlayInternalStart(source, params)
        }
    }

    override fun onBufferEnd(resolution: Int) {
        mObservers.forEach {
            it.onBufferEnd(resolution)
        }
    }

    override fun onBufferStart(resolution: Int, preload: Int) {
        mObservers.forEach {
            it.onBufferStart(resolution, preload)
        }
    }

    override fun onStop() {
        mObservers.forEach {
            it.onStop()
        }
    }

    override fun onRelease() {
        mObservers.forEach {
            it.onRelease()
        }
    }

    override fun onShutdownOldSource() {
        mObservers.forEach {
            it.onShutdownOldSource()
        }
    }

    override fun onUpdateLogger() {
        mObservers.forEach {
            it.onUpdateLogger()
        }
    }

    override fun onPause() {
        mObservers.forEach {
            it.onPause()
        }
    }

    override fun onStop1() {
        mObservers.forEach {
            it.onStop1()
        }
    }

    override fun onStop2() {
        mObservers.forEach {
            it.onStop2()
        }
    }
    override fun onStreamChanged(type: Int) {
        mObservers.forEach {
            it.onStreamChanged(type)
        }
    }
    override fun onReset() {
        mObservers.forEach {
            it.onReset()
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        mObservers.forEach {
            it.onVideoSizeChanged(width, height)
        }
    }

    /**
     * Dispatches already running still finish over the snapshot they started with, so observers
     * may get one more call after clear.
     */
    fun clear() {
        mObservers.clear()
    }
}
