/*
 * Checks VideoModelSource after updateModel has fed it three gears from a play request. It checks
 * the video id, the resolution table, the exact bitrate lookup and the choice of best resolution.
 * The gear helper builds a BitRate2 whose definition string also supplies its key, its single URL,
 * its quality and its checksum, so every gear differs only by bitrate and definition.
 */
package com.ss.android.ugc.aweme.player.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution;
import com.ss.android.ugc.playerkit.simapicommon.model.BitRate2;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A source over the engine's video model, rebuilt from a play request's gears: gears are listed
 * by resolution, a bitrate is looked up exactly, and the best gear for a wish is the highest one
 * not above it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoModelSourceTest {
    private static BitRate2 gear(int bitrate, String definition) {
        // The definition is reused in the key, URL and checksum, so each gear is told apart by one
        // string.
        BitRate2 b = new BitRate2(bitrate, definition, "key_" + definition,
                Collections.singletonList("http://localhost/" + definition + ".mp4"));
        b.setQuality(definition);
        b.setChecksum("hash_" + definition);
        return b;
    }

    @Test
    public void gearsFromARequestAreLookedUpByResolutionAndBitrate() {
        PlayRequest request = new PlayRequest();
        request.setSourceId("v9");
        List<BitRate2> gears = Arrays.asList(gear(600_000, "360p"), gear(1_000_000, "540p"), gear(2_000_000, "720p"));

        // Built with no model, so the id stays null until updateModel runs.
        VideoModelSource source = new VideoModelSource(null);
        assertNull(source.getVideoId());
        // The source id comes from the request and the three gears become the table of three
        // entries checked below.
        source.updateModel(request, gears, null);

        assertEquals("v9", source.getVideoId());
        List<Pair<PlayerResolution, Integer>> table = source.getResolutionBitrates();
        assertEquals(3, table.size());
        // 1,000,000 is the bitrate of the 540p gear, which maps to H_High; its definition comes
        // back as the pair's second value.
        assertEquals(PlayerResolution.H_High,
                source.findResolutionByBitrate(1_000_000).first);
        assertEquals("540p", source.findResolutionByBitrate(1_000_000).second);
        // 999,999 is one below the 540p gear and matches none, since the lookup is exact rather
        // than nearest; the result is Undefine.
        assertEquals(PlayerResolution.Undefine, source.findResolutionByBitrate(999_999).first);
        assertEquals("", source.findResolutionByBitrate(999_999).second);

        // A wish that a gear matches returns that gear's resolution.
        assertEquals(PlayerResolution.H_High, source.findBestResolution(PlayerResolution.H_High));
        // ExtremelyHigh is above every listed gear, so the answer drops to the highest gear,
        // SuperHigh.
        assertEquals(PlayerResolution.SuperHigh, source.findBestResolution(PlayerResolution.ExtremelyHigh));
        assertEquals(PlayerResolution.Standard, source.findBestResolution(PlayerResolution.L_Standard));
    }
}
