/*
 * Checks how SimPlayerConfig picks a codec address and what createPlaybackMeta sets up. The
 * address helper builds a SimUrlModel with a key and one URL, or with an empty URL list when the
 * URL is null. The tests change PlayerEnvironment's hardware decode flag, which is held by a
 * singleton, so restore sets it back to true after each test and the setting cannot leak into
 * other tests.
 */
package com.ss.android.ugc.aweme.simkit.config.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ss.android.ugc.playerkit.model.PlaybackMeta;
import com.ss.android.ugc.playerkit.model.PlayerEnvironment;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest;
import com.ss.android.ugc.playerkit.simapicommon.model.SimUrlModel;
import com.ss.android.ugc.playerkit.simapicommon.model.SimVideo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The codec choice: the H.265 address is played only when it is playable and the player kind can
 * decode it; otherwise the H.264 one. A playback is set up with the fixed options.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SimPlayerConfigTest {
    private final SimPlayerConfig config = new SimPlayerConfig();

    private static SimUrlModel address(String key, String url) {
        SimUrlModel a = new SimUrlModel();
        a.setUrlKey(key);
        a.setUrlList(url == null ? Collections.emptyList() : Collections.singletonList(url));
        return a;
    }

    @After
    public void restore() {
        PlayerEnvironment.getInstance().setHardwareDecode(true);
    }

    @Test
    public void h265IsPlayedOnlyWhenPlayableAndSupported() {
        PlayRequest h264 = address("k264", "http://localhost/a_264.mp4");
        SimVideo video = new SimVideo(h264, address("k265", "http://localhost/a_265.mp4"));
        // Under TT the H.265 address has a URL, so it is chosen.
        assertSame(video.getPlayAddrBytevc1(), config.getPlayAddr(video, PlaybackMeta.PlayerType.TT));

        // ExoPlayer gets the H.264 address even though H.265 is playable.
        assertSame(h264, config.getPlayAddr(video, PlaybackMeta.PlayerType.ExoPlayer));
        PlayerEnvironment.getInstance().setHardwareDecode(false);
        // With hardware decode off, TT_HARDWARE cannot take H.265 and falls back to H.264.
        assertSame(h264, config.getPlayAddr(video, PlaybackMeta.PlayerType.TT_HARDWARE));
        // Set back inside the test as well, so the checks that follow run with hardware decode on.
        PlayerEnvironment.getInstance().setHardwareDecode(true);

        SimVideo noUrl = new SimVideo(h264, address("k265", null));
        // An H.265 address with an empty URL list is not playable, so H.264 is chosen even under
        // TT.
        assertSame(h264, config.getPlayAddr(noUrl, PlaybackMeta.PlayerType.TT));
        // A null video gives a null address.
        assertNull(config.getPlayAddr(null, PlaybackMeta.PlayerType.TT));
    }

    @Test
    public void aPlaybackIsSetUpWithTheFixedOptions() {
        // The two false flags do not change the option values checked below.
        PlaybackMeta meta = config.createPlaybackMeta(PlaybackMeta.PlayerType.TT_HARDWARE, false, false);
        assertEquals(PlaybackMeta.PlayerType.TT_HARDWARE, meta.getPlayerType());
        assertEquals(1, meta.getOptions().get(15));
        // Option key 3 is set to 1000 and option key 15 to 1, whatever player type is passed.
        assertEquals(1000, meta.getOptions().get(3));
        // getPlayerType reports 0 here.
        assertEquals(0, config.getPlayerType());
    }
}
