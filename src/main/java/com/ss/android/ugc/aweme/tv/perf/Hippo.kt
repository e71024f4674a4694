/*
 * Records wall-clock startup milestones and prints each one's cost in ms from
 * BootTimings.startTime. Each marker method overwrites one private timestamp. The markers are
 * expected to run in the order applicationStart, applicationEnd, techColdBootEnd,
 * userPerceivedEnd, firstFrameEnd. firstFrameEnd then calls printAllStages, which turns the stored
 * marks into per-stage gaps and totals and prints them as one Gson JSON line. Any mark not yet set
 * is still 0L, so every difference that uses it treats 0 as its time.
 */
package com.ss.android.ugc.aweme.tv.perf

import com.google.gson.Gson
import com.ss.android.ugc.aweme.tv.perf.timer.StartupTimer
import com.ss.android.ugc.aweme.tv.perf.stat.BootTimings

object Hippo {

    /**
     * Holds epoch milliseconds from System.currentTimeMillis, or 0L until its marker method runs;
     * printAllStages reads all of these.
     */
    private var applicationStart: Long = 0L
    private var applicationEnd: Long = 0L
    private var techColdBootEnd: Long = 0L
    private var userPerceivedEnd: Long = 0L
    private var firstFrameEnd: Long = 0L
    /**
     * Only ageGateContinueToFirstVideo writes this, so it stays 0L on launches that skip the age
     * gate.
     */
    private var videoAfterAgeGateRendered: Long = 0L

    fun applicationStart()
    {
        applicationStart = System.currentTimeMillis()
        println("Hippo: applicationStart, cost ${applicationStart - BootTimings.startTime} ms")
    }

    fun applicationEnd()
    {
        applicationEnd = System.currentTimeMillis()
        println("Hippo: applicationEnd, cost ${applicationEnd - BootTimings.startTime} ms")
    }

    fun techColdBootEnd()
    {
        techColdBootEnd = System.currentTimeMillis()
        println("Hippo: techColdBootEnd, cost ${techColdBootEnd - BootTimings.startTime} ms")
    }

    fun userPerceivedEnd()
    {
        userPerceivedEnd = System.currentTimeMillis()
        println("Hippo: userPerceivedEnd, cost ${userPerceivedEnd - BootTimings.startTime} ms")
    }

    fun firstFrameEnd()
    {
        firstFrameEnd = System.currentTimeMillis()
        println("Hippo: firstFrameEnd, cost ${firstFrameEnd - BootTimings.startTime} ms")

        // The summary is printed on every firstFrameEnd call, using whatever marks exist at that
        // moment.
        printAllStages()
    }

    fun feedMeasureEnd()
    {
        // Stores nothing and prints the raw elapsed number without a unit.
        println("Hippo: feedMeasureEnd, cost ${System.currentTimeMillis() - BootTimings.startTime}")
    }

    fun videoPlayStop()
    {
        println("Hippo: video play stop, switch to next video")
    }

    fun videoPlayStart()
    {
        println("Hippo: firstVideoStartToPlay")
    }

    fun videoFirstFrameRendered()
    {
        println("Hippo: videoFirstFrameRendered")
    }

    fun ageGateContinueToFirstVideo()
    {
        // With no stage-one time there is no base to measure from, so it returns and the stored
        // value is left as it was.
        if (0L == StartupTimer.getInstance().stageOneTime) {
            return
        }

        videoAfterAgeGateRendered = System.currentTimeMillis()
        println("Hippo: ageGateToFirstVideoDuration, cost ${videoAfterAgeGateRendered - StartupTimer.getInstance().stageOneTime} ms")
    }

    private fun printAllStages()
    {
        // Adjacent marks give the stage gaps: for example, applicationStart 1000 and
        // applicationEnd 1250 give 250.
        val applicationCreateToApplicationEnd = applicationEnd - applicationStart

        val applicationEndToSplashVisible = techColdBootEnd - applicationEnd

        // Splash Visible -> Splash End
        val splashVisibleToSplashEnd = userPerceivedEnd - techColdBootEnd

        // Splash End -> First Frame Rendered
        val splashEndToFirstFrame = firstFrameEnd - userPerceivedEnd

        // The totals are measured from BootTimings.startTime, not from applicationStart, so they
        // include time spent before Application creation.
        val techBootDuration = techColdBootEnd - BootTimings.startTime

        val userPerceivedDuration = userPerceivedEnd - BootTimings.startTime

        val firstFrameDuration = firstFrameEnd - BootTimings.startTime

        // If the age-gate mark was never set, this becomes 0 minus stageOneTime, which is negative
        // whenever stageOneTime is non-zero.
        val ageGateDuration = videoAfterAgeGateRendered - StartupTimer.getInstance().stageOneTime

        // application startup stages
        println("Hippo perf data: " + Gson().toJson(
            StageTimes(
                applicationCreateToApplicationEnd,
                applicationEndToSplashVisible,
                splashVisibleToSplashEnd,
                splashEndToFirstFrame,
                techBootDuration,
                userPerceivedDuration,
                firstFrameDuration,
                ageGateDuration
            )
        ))
    }

    /**
     * Gson uses these property names as the JSON keys, and printAllStages fills them by position,
     * so the local ageGateDuration is emitted as ageGateToFirstVideoDuration.
     */
    data class StageTimes(

        val applicationCreateToApplicationEnd: Long,


        val applicationEndToSplashVisible: Long,


        val splashVisibleToSplashEnd: Long,


        val splashEndToFirstFrame: Long,


        val techBootDuration: Long,


        val userPerceivedDuration: Long,


        val firstFrameDuration: Long,


        val ageGateToFirstVideoDuration: Long,
    );
}
