/*
 * Checks the gear choice of BitrateSelector.INSTANCE.select and the URL handling of one feed
 * processor from PlayerManager. Each case builds a PlayRequest through request() from gears made
 * by gear(), whose fields all carry the gear's name. An assertion on the resulting VideoModel2
 * therefore shows which gear's URLs, key and checksum were copied. The request is stamped on
 * SystemClock.elapsedRealtime, and the age case moves that stamp back on the same clock.
 */
package com.ss.android.ugc.playerkit.videoview.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.ss.android.ugc.playerkit.model.VideoModel2;
import com.ss.android.ugc.playerkit.simapicommon.model.BitRate2;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * The bitrate choice: with the default mode the gear nearest 1,000,000 bit/s is played (ties go
 * to the higher one, as gears are sorted highest first), its URLs, key and codec replace the
 * request's and it is written back as the request's hit bitrate; without gears the request's own
 * URLs are played; URLs older than 40 minutes are dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BitrateSelectorTest {
    private static BitRate2 gear(int bitrate, String name, int bytevc1) {
        // Key, checksum and URL are all derived from the name, so each value in the model traces
        // back to exactly one gear.
        BitRate2 b = new BitRate2(bitrate, name, "key_" + name,
                Collections.singletonList("http://localhost/" + name + ".mp4"));
        // The first case expects this value back as the model's codecType.
        b.setBytevc1(bytevc1);
        b.setChecksum("sum_" + name);
        return b;
    }

    private static PlayRequest request(BitRate2... gears) {
        PlayRequest r = new PlayRequest();
        r.setSourceId("s1");
        r.setUrlKey("own_key");
        r.setUrlList(Collections.singletonList("http://localhost/own.mp4"));
        // Stamped now, so the URLs count as fresh unless a case moves this back.
        r.setCreateTime(SystemClock.elapsedRealtime());
        // With no gears the bit-rate list is left null rather than empty, which is the input the
        // fallback cases use.
        r.setBitRate(gears.length == 0 ? null : Arrays.asList(gears));
        return r;
    }

    @Test
    public void picksTheGearNearestTheDefaultBitrate() {
        BitRate2 high = gear(1_500_000, "1080p", 0);
        BitRate2 mid = gear(800_000, "720p", 1);
        BitRate2 low = gear(500_000, "540p", 0);
        // Distances from 1,000,000 are 500,000 for 1080p, 200,000 for 720p and 500,000 for 540p,
        // so 720p wins. The gears are passed out of order so the result cannot rest on input
        // order.
        PlayRequest r = request(low, high, mid);

        VideoModel2 model = BitrateSelector.INSTANCE.select(r);

        assertEquals(800_000, model.selectedBitRate.getBitRate());
        assertEquals("720p", model.selectedBitRate.getGearName());
        assertEquals(Collections.singletonList("http://localhost/720p.mp4"), model.urlList);
        assertEquals("key_720p", model.urlKey);
        assertEquals("sum_720p", model.checksum);
        assertEquals(1, model.codecType);
        // The very gear object is written back, as assertSame requires, not an equal copy.
        assertSame(mid, r.getHitBitrate());
    }

    @Test
    public void aTieGoesToTheHigherGear() {
        BitRate2 higher = gear(1_200_000, "a", 0);
        BitRate2 lower = gear(800_000, "b", 0);
        // Both gears are 200,000 away from 1,000,000, so only the tie rule decides.
        VideoModel2 model = BitrateSelector.INSTANCE.select(request(lower, higher));
        assertEquals(1_200_000, model.selectedBitRate.getBitRate());
    }

    @Test
    public void withoutGearsTheRequestsOwnUrlsPlay() {
        PlayRequest r = request();
        VideoModel2 model = BitrateSelector.INSTANCE.select(r);
        assertNull(model.selectedBitRate);
        assertEquals("own_key", model.urlKey);
        assertEquals(Collections.singletonList("http://localhost/own.mp4"), model.urlList);
        assertNull(r.getHitBitrate());
    }

    @Test
    public void withoutSourceProvidersTheChainStillAnswersWithTheRequestsUrls() {
        // No source providers are set up here, yet the chain must still fall back to the request's
        // own list.
        VideoModel2 model = BitrateSelector.INSTANCE.selectWithSources(request());
        assertEquals(Collections.singletonList("http://localhost/own.mp4"), model.urlList);
    }

    @Test
    public void theFeedsProcessorPlaysTheRequestsFirstFreshUrl() {
        PlayRequest r = request();
        r.setUri("uri-1");
        r.setUrlList(Arrays.asList("http://localhost/first.mp4", "http://localhost/second.mp4"));
        r.setFileCheckSum("sum-1");
        VideoProcessor processor = com.ss.android.ugc.playerkit.videoview.manager.PlayerManager
                .getInstance().getProcessor("uri-1");
        VideoModel2 model = processor.processVideo(r,
                com.ss.android.ugc.playerkit.model.PlaybackMeta.PlayerType.TT, false);
        assertEquals("http://localhost/first.mp4", model.url);
        assertEquals(2, model.urls.length);
        // The key comes from the file checksum, not from the own_key that request() set.
        assertEquals("sum-1", model.urlKey);
    }

    @Test
    public void urlsOlderThanFortyMinutesAreDropped() {
        PlayRequest r = request(gear(900_000, "720p", 0));
        // 2,400,000 ms is 40 × 60,000. By the time select reads the clock the URLs are at least 40
        // minutes old and count as expired.
        r.setCreateTime(SystemClock.elapsedRealtime() - 2_400_000L);
        VideoModel2 model = BitrateSelector.INSTANCE.select(r);
        assertTrue(model.urlList.isEmpty());
    }
}
