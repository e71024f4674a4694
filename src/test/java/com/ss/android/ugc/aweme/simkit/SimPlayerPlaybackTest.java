package com.ss.android.ugc.aweme.simkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ss.android.ugc.aweme.simkit.api.PlaySource;
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener;
import com.ss.android.ugc.aweme.simkit.api.SimPlayer;
import com.ss.android.ugc.aweme.simkit.api.VideoSource;
import com.ss.android.ugc.playerkit.model.PlayError;
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * A video played through SimKit's player (simkit over the player layer's EnginePlayer over the
 * video engine) reports prepared, first frame, progress and completion to its listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SimPlayerPlaybackTest {
    private final List<String> events = new ArrayList<>();
    private final List<Long> positions = new ArrayList<>();
    private PlayError failure;

    private final PlayerEventListener listener = new PlayerEventListener() {
        @Override
        public void onPlayPrepared(String id) {
            events.add("prepared:" + id);
        }

        @Override
        public void onRenderFirstFrame(String id, PlayerFirstFrameInfo info) {
            events.add("firstFrame:" + id);
        }

        @Override
        public void onPositionChanged(String id, long position) {
            positions.add(position);
        }

        @Override
        public void onPlayPaused(String id) {
            events.add("paused:" + id);
        }

        @Override
        public void onPlayResumed(String id) {
            events.add("resumed:" + id);
        }

        @Override
        public void onPlayCompleted(String id) {
            events.add("completed:" + id);
        }

        @Override
        public void onPlayFailed(String id, PlayError playError) {
            events.add("failed:" + id);
            failure = playError;
        }
    };

    @Before
    public void setUp() {
        SimKit.getInstance().init(RuntimeEnvironment.getApplication(), null);
    }

    private static VideoSource source(String id, String url) {
        return new VideoSource() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public List<PlaySource> getStreams() {
                return Collections.singletonList(new PlaySource() {
                    @Override
                    public String getUrl() {
                        return url;
                    }

                    @Override
                    public String getFilePath() {
                        return null;
                    }

                    @Override
                    public int getWidth() {
                        return 1080;
                    }

                    @Override
                    public List<String> getUrlList() {
                        return url == null ? Collections.emptyList() : Collections.singletonList(url);
                    }

                    @Override
                    public long getSize() {
                        return 0;
                    }
                });
            }
        };
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsThroughPreparedFirstFrameProgressAndCompletion() {
        SimPlayer player = SimKit.getInstance().createSimPlayer();
        player.addListener(listener);
        player.setSource(source("v1", "http://localhost/v1.mp4?duration=3"));
        player.play();

        advance(100);
        assertEquals(List.of("prepared:v1", "firstFrame:v1"), events);
        assertTrue(player.getState().isPlaying());
        assertEquals(3000L, player.getParams().getDuration());

        advance(1000);
        assertFalse(positions.isEmpty());
        long last = positions.get(positions.size() - 1);
        assertTrue("position moves with the clock: " + last, last >= 900 && last <= 1100);

        advance(2500);
        assertEquals("completed:v1", events.get(events.size() - 1));
        assertFalse(player.getState().isPlaying());
        assertEquals(3000L, player.getParams().getPosition());
    }

    @Test
    public void pauseHoldsThePositionAndResumeGoesOn() {
        SimPlayer player = SimKit.getInstance().createSimPlayer();
        player.addListener(listener);
        player.setSource(source("v2", "http://localhost/v2.mp4?duration=10"));
        player.play();
        advance(1000);

        player.pause();
        long paused = player.getParams().getPosition();
        advance(2000);
        assertEquals(paused, player.getParams().getPosition());
        assertTrue(events.contains("paused:v2"));

        player.play();
        advance(1000);
        assertTrue(events.contains("resumed:v2"));
        long now = player.getParams().getPosition();
        assertTrue("resumed from " + paused + " to " + now, now >= paused + 900 && now <= paused + 1100);
        assertFalse(events.contains("completed:v2"));
    }

    @Test
    public void aSourceWithoutUrlFailsInsteadOfPlaying() {
        SimPlayer player = SimKit.getInstance().createSimPlayer();
        player.addListener(listener);
        player.setSource(source("v3", null));
        player.play();
        advance(100);

        assertEquals(List.of("failed:v3"), events);
        assertNotNull(failure);
        assertFalse(player.getState().isPlaying());
    }

    @Test
    public void playbackEventsAreReportedOncePerPrepare() {
        List<String> reported = new ArrayList<>();
        com.ss.android.ugc.playerkit.simapicommon.SimApiProvider.install(
                RuntimeEnvironment.getApplication(), null, (name, data) -> reported.add(name));
        SimPlayer player = SimKit.getInstance().createSimPlayer();
        player.setSource(source("v4", "http://localhost/v4.mp4?duration=2"));
        player.play();
        advance(500);
        player.pause();
        player.play();
        advance(3000);
        player.stop();
        player.stop();

        assertEquals(1, Collections.frequency(reported, "video_play_start"));
        assertEquals(1, Collections.frequency(reported, "video_first_frame"));
        assertEquals(1, Collections.frequency(reported, "video_pause"));
        assertEquals(1, Collections.frequency(reported, "video_play_stop"));
        com.ss.android.ugc.playerkit.simapicommon.SimApiProvider.install(
                RuntimeEnvironment.getApplication(), null, null);
    }

    @Test
    public void aSourceBuiltLikeTheFeedPlaysFromItsStartPosition() {
        com.ss.android.ugc.aweme.simkit.model.source.VideoSourceConfig config =
                new com.ss.android.ugc.aweme.simkit.model.source.VideoSourceBuilder()
                        .sourceId("aweme-1").video()
                        .urls(Collections.singletonList("http://localhost/a1.mp4?duration=10"))
                        .codecType(0).extra(null).end()
                        .build();
        config.options().enablePreload(true);
        config.options().startPosition(4000);
        config.options().tag("feed");
        VideoSource built = config.mediaType(com.ss.android.ugc.playerkit.model.MediaType.VIDEO)
                .build().toRequest().toVideoSource();
        assertEquals("aweme-1", built.getId());
        assertEquals("feed", built.getTag());

        SimPlayer player = SimKit.getInstance().createSimPlayer();
        player.addListener(listener);
        player.setSource(built);
        player.play();
        advance(1000);

        assertEquals(List.of("prepared:aweme-1", "firstFrame:aweme-1"), events);
        long position = player.getParams().getPosition();
        assertTrue("starts at 4 s: " + position, position >= 4900 && position <= 5100);
    }

    @Test
    public void theSharedPlayerIsOneInstance() {
        assertTrue(SimKit.getInstance().getSimPlayer() == SimKit.getInstance().getSimPlayer());
    }
}
