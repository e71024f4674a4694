/*
 * Robolectric tests of BitrateSession, BitrateHitHelper and BitrateUtils. Bitrates are first saved
 * under a source id through BitrateSession's singleton; fillHitBitrates then reads them for a
 * PlayRequest with that id. The BitrateUtils checks trace how a quality type and resolution text
 * give a height, and how a request's hit bitrate gives its quality type.
 */
package com.ss.android.ugc.playerkit.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ss.android.ugc.playerkit.session.BitrateSession;
import com.ss.android.ugc.playerkit.simapicommon.model.BitRate2;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest;
import com.ss.android.ugc.playerkit.simapicommon.model.SimAudioBitrate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The bitrate a source was played at is remembered per source and filled into a later request for
 * the same source only where the request has none; the quality type maps to a picture height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BitrateHitHelperTest {
    /**
     * Builds a BitRate2 whose key and single URL are derived from the name; the quality type may
     * be null.
     */
    private static BitRate2 gear(int bitrate, String name, Integer qualityType) {
        BitRate2 b = new BitRate2(bitrate, name, "key_" + name, Collections.singletonList("http://localhost/" + name));
        b.setQualityType(qualityType);
        return b;
    }

    private static PlayRequest request(String sourceId) {
        PlayRequest r = new PlayRequest();
        r.setSourceId(sourceId);
        return r;
    }

    @Test
    public void remembersHitsPerSourceAndFillsOnlyEmptyFields() {
        BitRate2 played = gear(1_200_000, "720p", 15);
        BitRate2 dashVideo = gear(900_000, "540p", 20);
        SimAudioBitrate dashAudio = new SimAudioBitrate(128_000, "a1", "http://localhost/a1");
        // The cast picks the saveBitrate overload for the played bitrate; the same BitRate2 type
        // saved without a cast comes back as the DASH video bitrate.
        BitrateSession.getInstance().saveBitrate("src-1", (com.ss.android.ugc.lib.video.bitrate.select.model.BitrateSelection) played);
        BitrateSession.getInstance().saveBitrate("src-1", dashVideo);
        BitrateSession.getInstance().saveBitrate("src-1", dashAudio);
        BitrateSession.getInstance().saveDashVideoId("src-1", "dash-1");

        PlayRequest again = request("src-1");
        // An empty DASH video id is still replaced by the saved one, so fillHitBitrates treats it
        // as unset.
        again.setDashVideoId("");
        BitrateHitHelper.fillHitBitrates(again);
        assertSame(played, again.getHitBitrate());
        assertSame(dashVideo, again.getHitDashVideoBitrate());
        assertSame(dashAudio, again.getHitDashAudioBitrate());
        assertEquals("dash-1", again.getDashVideoId());

        // A value already on the request wins over the remembered one.
        BitRate2 own = gear(500_000, "360p", 40);
        PlayRequest withOwn = request("src-1");
        withOwn.setHitBitrate(own);
        withOwn.setDashVideoId("mine");
        BitrateHitHelper.fillHitBitrates(withOwn);
        assertSame(own, withOwn.getHitBitrate());
        assertEquals("mine", withOwn.getDashVideoId());

        // Another source gets nothing.
        PlayRequest other = request("src-2");
        BitrateHitHelper.fillHitBitrates(other);
        assertNull(other.getHitBitrate());
        assertNull(other.getDashVideoId());
    }

    @Test
    public void qualityTypeGivesTheHeightBeforeTheResolutionText() {
        // Quality type wins over the text: type 2 gives 1080 even with 360p, and types 15 and 20
        // give 720 and 540 without any text.
        assertEquals(1080, BitrateUtils.getResolutionHeight(2, "360p"));
        assertEquals(720, BitrateUtils.getResolutionHeight(15, null));
        assertEquals(540, BitrateUtils.getResolutionHeight(20, ""));
        // Type 5 gives no height on its own, so the text decides: 1080p gives 1080 and an empty
        // string gives 0.
        assertEquals(1080, BitrateUtils.getResolutionHeight(5, "1080p"));
        assertEquals(0, BitrateUtils.getResolutionHeight(5, ""));

        PlayRequest r = request("src-3");
        // With no hit bitrate, or with one whose quality type is null, getQualityType returns -1.
        assertEquals(-1, BitrateUtils.getQualityType(r));
        r.setHitBitrate(gear(1_000_000, "720p", 12));
        assertEquals(12, BitrateUtils.getQualityType(r));
        r.setHitBitrate(gear(1_000_000, "x", null));
        assertEquals(-1, BitrateUtils.getQualityType(r));
    }
}
