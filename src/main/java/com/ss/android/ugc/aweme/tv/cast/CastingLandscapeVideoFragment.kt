/*
 * Shows video on the TV while it acts as a cast receiver, and answers the sender's playback
 * commands. The sender drives it through a media-service listener, registered with SinkManager
 * once the view exists and cleared before the view is torn down. That listener puts received
 * dramas into the view model and asks the player controller for duration, position and state. A
 * second listener, on the player, sends progress and seek events back through ByteCastManager's
 * active control. Analytics run from view creation to session end, measured with startTime, and
 * each callback takes the fragment's monitor so that sender threads and the fragment see a
 * consistent view model.
 */
package com.ss.android.ugc.aweme.tv.cast

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.byted.cast.common.api.IMediaServiceListener
import com.byted.cast.common.bean.DramaBean
import com.byted.cast.common.sink.CastInfo
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.BaseLandscapeVideoFragment
import com.ss.android.ugc.aweme.tv.feed.listener.FeedbackCategory
import com.ss.cast.sink.a.SinkManager
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo

/**
 * The casting UI
 */
class CastingLandscapeVideoFragment : BaseLandscapeVideoFragment<CastFeedViewModel>() {

    private val mediaServiceListener by lazy {
        object : IMediaServiceListener {
            override fun getDramaId(clientID: String): String {
                synchronized(lock = this@CastingLandscapeVideoFragment) {
                    return mViewModel.getCurrentDramaId()
                }
            }

            override fun getDramaList(clientID: String): Array<DramaBean> {
                synchronized(lock = this@CastingLandscapeVideoFragment) {
                    return mViewModel.getCurrentDramaList().toTypedArray<DramaBean>()
                }
            }

            override fun onSetUrlSuccess(info: CastInfo?) {
                synchronized(lock = this@CastingLandscapeVideoFragment) {
                    ByteCastManager.setCastInfo(info)
                }
            }

            override fun onSetDramaList(clientID: String?, dramaList: Array<DramaBean?>?) {
                synchronized(lock = this@CastingLandscapeVideoFragment) {
                    // A null client id is stored as an empty string. A null list leaves the
                    // current list in place but still shows the loading state.
                    mViewModel.setCurrentAid(clientID ?: "")
                    if (dramaList != null) {
                        mViewModel.setDramaList(dramaList.filterNotNull())
                    }
                    mViewModel.showLoading()

                    /*
                     * Report the case
                     */
                    if (isFirstAcceptDrama) {
                        isFirstAcceptDrama = false

                        EventLogger.reportCastingDramaAccept(
                                ByteCastManager.currentSource,
                                !mViewModel.getCurrentDramaList().isEmpty()
                        )
                    }
                }
            }

            override fun onAddDramaList(clientID: String?, dramaList: Array<DramaBean?>?, beforeDramaId: String?) {
                synchronized(lock = this@CastingLandscapeVideoFragment) {
                    // A null list is ignored. Null entries inside a non-null list are dropped
                    // before the list is stored.
                    if (dramaList == null) {
                        return
                    }

                    val nonNullDramaList = dramaList.filterNotNull()
                    // An empty or null beforeDramaId appends the list. Otherwise the list goes
                    // before the drama with that id, and if the id is not found (index -1) the
                    // received list is discarded.
                    if (TextUtils.isEmpty(beforeDramaId)) {
                        /*
                         * Append the newly received dramaList to the existing list.
                         */
                        mViewModel.appendDramaList(nonNullDramaList)
                    } else {
                        val index = mViewModel.findIndexOfDrama(beforeDramaId!!)
                        if (index >= 0) {
                            mViewModel.insertDramaList(nonNullDramaList, index)
                        }
                    }
                }
            }

            override fun onPlayDramaId(clientID: String?, dramaId: String?) {
                synchronized(lock = this@CastingLandscapeVideoFragment) {
                    // Null or empty ids are ignored so that no play request is made without a
                    // target.
                    if (dramaId != null && dramaId != "") {
                        mViewModel.playDrama(dramaId)
                    }
                }
            }

            override fun onPlay(clientID: String?, speed: Float) {
                synchronized(lock = this@CastingLandscapeVideoFragment) {
                    mTvPlayerController?.resetState()
                }
            }

            override fun onPause(clientID: String?) {
                synchronized(lock = this@CastingLandscapeVideoFragment) {
                    mTvPlayerController?.refresh()
                }
            }

            override fun onStop(clientID: String?) {
                synchronized(lock = this@CastingLandscapeVideoFragment) {
                    mTvPlayerController?.play()
                }
            }

            override fun onSeek(clientID: String?, absolutePos: Long, relativeAbsolutePos: Int) {
                onSeekFkProguardHackFix(absolutePos)
            }

            override fun onSpeed(clientID: String?, speed: Float) {
                //do nothing
            }

            override fun getDuration(clientID: String?): Int {
                synchronized(lock = this@CastingLandscapeVideoFragment) {
                    // Reports 0 when no player is attached, so the sender gets a number either
                    // way.
                    val duration = if (null == mTvPlayerController?.playerController)
                        0
                    else
                        mTvPlayerController?.playerController!!.duration().toInt()

                    return duration
                }
            }

            override fun getCurrentPosition(clientID: String?): Int {
                synchronized(lock = this@CastingLandscapeVideoFragment) {
                    val pos = mTvPlayerController?.playerController?.position()?.toInt()
                            ?: 0

                    // Negative positions from the player are clamped to 0, and a missing player
                    // also yields 0.
                    return Math.max(pos, 0)
                }
            }

            override fun getPlayState(clientID: String?): String {
                synchronized(lock = this@CastingLandscapeVideoFragment) {
                    // Maps the controller's numeric state to the sender's state strings. 2 and 4
                    // both report PLAYING, and any other or null value reports STOPPED.
                    val result = when (mTvPlayerController?.getPosition()) {
                        2 -> "PLAYING"
                        4 -> "PLAYING"
                        3 -> "PAUSED_PLAYBACK"
                        1 -> "LOADING"
                        else -> "STOPPED"
                    }
                    return result
                }
            }

            override fun onRepeatMode(clientID: String?, repeatModel: Int) {
                synchronized(lock = this@CastingLandscapeVideoFragment) {
                    // 1 plays through the list, 2 loops the single video
                    if (repeatModel == 1)
                        // Page number 1 means list mode and 0 means loop, which updateLoopState
                        // and onPlayCompleted read back.
                        mViewModel.getPageNumber().value = 1
                    else if (repeatModel == 2)
                        mViewModel.getPageNumber().value = 0
                    mViewModel.notifyChanged()
                }
            }

            override fun onVolume(clientID: String?, volume: Int) {
                synchronized(lock = this@CastingLandscapeVideoFragment) {
                    ByteCastManager.getMultipleActiveControl().updateVolume(clientID)
                }
            }
        }
    }

    /**
     * Playback progress as a percentage from 0 to 100. It is set only by seeks and reset to 0 on
     * each first frame.
     */
    private var latestProgressPercentage = 0.0f

    /**
     * Wall-clock time from view creation, used to report how long the casting session lasted.
     */
    private var startTime = 0L

    /**
     * Relays local player events to the sender through the active control for the current cast
     * client id. That id is null before onSetUrlSuccess stores cast info.
     */
    private val castingUIPlayListener: PlayerEventListener = object : PlayerEventListener {
        override fun onPlayRetry(id: String) {
            ByteCastManager.getMultipleActiveControl().pause(ByteCastManager.getCastInfo()?.clientID)
        }

        override fun onPlayReady(id: String) {
            ByteCastManager.getMultipleActiveControl().start(ByteCastManager.getCastInfo()?.clientID)
        }

        // The first call reports the casting start. Every call then tells the sender that playback
        // has started.
        override fun onPlayPaused(id: String) {
            if (isFirstOnPlay) {
                isFirstOnPlay = false

                EventLogger.reportCastingStart(
                        EventLogger.resolvePageName(this@CastingLandscapeVideoFragment),
                        mViewModel.getCurrentAweme()
                )
            }

            ByteCastManager.getMultipleActiveControl().start(ByteCastManager.getCastInfo()?.clientID)
        }

        override fun onPlayCompleted(id: String) {
            // Only in loop mode (page number 0) is the sender told that playback restarted after
            // completion.
            if (mViewModel.getPageNumber().value == 0) {
                ByteCastManager.getMultipleActiveControl().start(ByteCastManager.getCastInfo()?.clientID)
            }
        }

        // A new video begins: progress resets, loading hides, and the black background set in
        // onViewCreated becomes transparent.
        override fun onRenderFirstFrame(id: String, textureRenderFirstFrameTime: PlayerFirstFrameInfo) {
            latestProgressPercentage = 0.0f
            ByteCastManager.getMultipleActiveControl().start(ByteCastManager.getCastInfo()?.clientID)
            mViewModel.hideLoading()
            mBinding.statusView.setBackgroundColor(Color.TRANSPARENT)
        }

        override fun onPlaybackSpeedChanged(id: String, offset: Int, progress: Float) {
            // Progress is passed as a whole percentage, so 37.9 is sent as 37.
            ByteCastManager.getMultipleActiveControl().seekStart(ByteCastManager.getCastInfo()?.clientID, latestProgressPercentage.toInt())
        }

        override fun onSeekChanged(id: String, percentage: Boolean) {
            ByteCastManager.getMultipleActiveControl().seekComplete(ByteCastManager.getCastInfo()?.clientID, latestProgressPercentage.toInt())
        }
    }

    override var mLifecycleObserver: FeedbackCategory = object : FeedbackCategory {
        override fun onDestroy() {
            // Marks the play view as uninitialised, then stops playback and detaches the
            // controller before its views are removed from the container.
            hasInitPlayView = false
            pauseOrCompletePlay()
            mTvPlayerController?.play()
            mTvPlayerController?.detach()
            videoContainer?.removeAllViews()
        }

        override fun onPause() {}

        override fun onResume() {}

        override fun onStop() {}
    }

    override val interactionContainer: View?
        get() = null

    override fun categoryNameFadeOut() {
        //do nothing
    }

    override fun loadFeedData() {
        //do nothing
    }

    /**
     * Logging and the initialisation check run before super. The play listener is set after
     * initPlayView, because the controller may not exist before that.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventLogger.reportCastingAccept(ByteCastManager.currentSource.lowercase())

        ByteCastManager.verifyInitialized("CastingLandscapeVideoFragment.onViewCreated")

        super.onViewCreated(view, savedInstanceState)
        initPlayView()
        hasInitPlayView = true
        mTvPlayerController?.setPlayListener(castingUIPlayListener)
        this.setupMediaServiceListener()
        mViewModel.refresh()
        // Moves the loop observer from the activity's tab selection to this fragment's page
        // number, scoped to the view lifecycle. Casting then starts in list mode.
        MainTvActivity.viewModel?.selectedTabLiveData?.removeObserver(mObserversHolder.loopObserver)
        mViewModel.getPageNumber().observe(viewLifecycleOwner, mObserversHolder.loopObserver)
        mViewModel.getPageNumber().value = 1

        startTime = System.currentTimeMillis()
        // The background stays black, with loading shown, until the first frame renders.
        mBinding.statusView.setBackgroundColor(Color.BLACK)
        mViewModel.showLoading()
    }

    override fun onDestroyView() {
        // The listener is cleared first so that sender callbacks stop reaching a view that is
        // going away. Then the session is closed.
        SinkManager.getInstance().setMediaServiceListener(null)
        super.onDestroyView()
        onCastingSessionEnd()
    }

    private fun resetState() {
        mViewModel.bindAweme(null);
        // The comment fragment is reset only when the activity reports the expanded state as true.
        val selected: Boolean = MainTvActivity.viewModel?.expandedLiveData?.value == true
        if (selected) {
            commentFragment.resetState()
        }
        mTvPlayerController?.play()
        mTvPlayerController?.bindAweme(null)
    }

    private var isFirstAcceptDrama = true

    private fun setupMediaServiceListener() {
        SinkManager.getInstance().setMediaServiceListener(mediaServiceListener)
    }

    /**
     * Shares the fragment's monitor with the media-service callbacks.
     */
    @Synchronized
    private fun onSeekFkProguardHackFix(seekToPositionMilliseconds: Long) {
        var totalVideoLengthMilliseconds = mViewModel.getCurrentAweme()?.let { it.video.duration } ?: 0
        // position before this seek, used to report the seek direction
        val totalDuration = (totalVideoLengthMilliseconds * latestProgressPercentage / 100.0f)
        // A seek is applied only for a known positive length and a target within 0..length.
        // Seeking to 30000 of 60000 gives 0.5, so latestProgressPercentage becomes 50 and
        // seekTo(50f) runs. Out-of-range seeks are still reported.
        if (totalVideoLengthMilliseconds > 0 && seekToPositionMilliseconds >= 0L && totalVideoLengthMilliseconds >= seekToPositionMilliseconds) {
            mTvPlayerController?.playerController?.let { playerController ->
                val calculatedCurrentVideoProgress = seekToPositionMilliseconds.toFloat().div(totalVideoLengthMilliseconds.toFloat())
                latestProgressPercentage = calculatedCurrentVideoProgress * 100.0f

                playerController.seekTo(latestProgressPercentage)
            }
        }

        // The direction is judged against the position before the seek. For example, 30000 against
        // 15000 is "forward", and equal values report "backward".
        EventLogger.reportSenderProgressBarAdjustment(
                if (seekToPositionMilliseconds > totalDuration) "forward" else "backward",
                totalDuration.toInt(),
                seekToPositionMilliseconds.toInt(),
        )
    }

    /**
     * Stays true until onPlayPaused first fires. The exit report uses this to say whether playback
     * ever started.
     */
    private var isFirstOnPlay = true

    override fun updateLoopState() {
        // Loop mode is on exactly when the page number is 0.
        mLoop = mViewModel.getPageNumber().value == 0
    }

    private fun onCastingSessionEnd() {
        ByteCastManager.setCastInfo(null)

        // The session length goes out in whole seconds, so 125400 ms is reported as 125.
        val delta = System.currentTimeMillis() - startTime
        EventLogger.reportCastingTimeReceiver(
                EventLogger.resolvePageName(this),
                mViewModel.getCurrentAweme(),
                delta / 1000L,
        )

        EventLogger.reportCastingPageExit(!isFirstOnPlay)
    }

    companion object {

        /**
         * Builds the fragment with an empty arguments bundle.
         */
        fun newInstance(): CastingLandscapeVideoFragment {
            val fragment = CastingLandscapeVideoFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

    }
}
