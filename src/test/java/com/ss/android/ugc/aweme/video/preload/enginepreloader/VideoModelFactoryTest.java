/*
 * Builds VideoModels from synthetic play-info JSON and checks the preload-size and cached-byte
 * rules against sizes planted in the engine's cache table. playInfo gives each gear the file hash
 * "h" plus its name, so putCacheFileSize("h540p", ...) targets the 540p stream, and it always adds
 * one audio stream keyed audio1. clearCache removes exactly those keys after each test, so planted
 * sizes do not carry over into the next one.
 */
package com.ss.android.ugc.aweme.video.preload.enginepreloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.VideoModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The resolution rules of the preloader: a model read from the backend's play info, the gear the
 * preload size is taken from (the best one not above the default 540p), the cached bytes (largest
 * cached video stream plus largest cached audio stream), and the gear mapping both ways.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoModelFactoryTest {
    private static String playInfo(String... gears) {
        StringBuilder list = new StringBuilder();
        // Gear objects are joined with commas; playInfo("360p") yields one entry with hash h360p,
        // size 1000 and a main_url ending in 360p.mp4.
        for (String g : gears) {
            if (list.length() > 0) list.append(',');
            list.append("{\"definition\":\"").append(g).append("\",\"file_hash\":\"h").append(g)
                    .append("\",\"size\":1000,\"main_url\":\"http://localhost/").append(g).append(".mp4\"}");
        }
        return "{\"video_id\":\"v1\",\"video_duration\":10,\"video_list\":[" + list + "],"
                + "\"audio_list\":[{\"definition\":\"medium\",\"file_hash\":\"audio1\",\"size\":300}]}";
    }

    @After
    public void clearCache() {
        for (String key : new String[]{"h360p", "h540p", "h720p", "audio1"}) {
            TTVideoEngine.forceRemoveCacheFile(key);
        }
    }

    @Test
    public void preloadSizeIsTakenFromTheBestGearNotAboveTheDefault() {
        // The default is H_High, which the asserts below treat as the 540p gear, since the 540p
        // entry's cached size is what comes back.
        assertEquals(Resolution.H_High, VideoModelFactory.INSTANCE.getDefaultResolution());
        TTVideoEngine.putCacheFileSize("h360p", 100);
        TTVideoEngine.putCacheFileSize("h540p", 500);
        TTVideoEngine.putCacheFileSize("h720p", 700);

        VideoModel all = VideoModelFactory.INSTANCE.createModelFromJson(playInfo("360p", "540p", "720p"));
        assertNotNull(all);
        assertEquals("v1", all.getVideoRef().mVideoId);
        // All three gears are cached: 540p's 500 is chosen over 720p's larger 700, because 720p is
        // above the default.
        assertEquals(500L, VideoModelFactory.getPreloadSize(all));

        // Without a 540p gear the next lower one is used, never the higher 720p.
        VideoModel noDefault = VideoModelFactory.INSTANCE.createModelFromJson(playInfo("360p", "720p"));
        // With only 360p and 720p present, 360p's 100 is taken.
        assertEquals(100L, VideoModelFactory.getPreloadSize(noDefault));

        // A null model gives 0 instead of throwing.
        assertEquals(0L, VideoModelFactory.getPreloadSize(null));
    }

    @Test
    public void cachedBytesAddTheLargestVideoAndAudioCaches() {
        VideoModel model = VideoModelFactory.INSTANCE.createModelFromJson(playInfo("360p", "540p", "720p"));
        assertEquals(0L, VideoModelFactory.getCachedBytes(model));

        TTVideoEngine.putCacheFileSize("h360p", 100);
        TTVideoEngine.putCacheFileSize("h720p", 700);
        // With 100 and 700 cached for video, only the largest, 700, counts; 360p's 100 is not
        // added to it.
        assertEquals(700L, VideoModelFactory.getCachedBytes(model));

        TTVideoEngine.putCacheFileSize("audio1", 30);
        // The audio cache adds on top of the video cache: 700 + 30 = 730.
        assertEquals(730L, VideoModelFactory.getCachedBytes(model));
    }

    @Test
    public void badPlayInfoGivesNoModel() {
        // Empty and non-JSON input both give null rather than an exception.
        assertNull(VideoModelFactory.INSTANCE.createModelFromJson(""));
        assertNull(VideoModelFactory.INSTANCE.createModelFromJson("not json"));
    }

    @Test
    public void everyGearMapsBothWaysAndUnknownIsUndefine() {
        for (PlayerResolution r : PlayerResolution.values()) {
            // A round trip for each PlayerResolution value, so a mapping that fails for any one
            // value fails here.
            assertEquals(r, ResolutionMapper.toPlayerResolution(ResolutionMapper.toResolution(r)));
        }
        // null maps to Undefine instead of throwing.
        assertEquals(Resolution.Undefine, ResolutionMapper.toResolution(null));
    }
}
