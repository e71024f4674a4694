/*
 * Drives SimKit's player end to end under Robolectric, whose main looper is paused. Each test
 * creates a player, adds the listener, sets a source and plays; advance then moves the looper
 * clock, so callbacks fire at chosen times. The listener writes named events into events,
 * positions into positions and the last PlayError into failure. JUnit makes a new instance for
 * each test, so these start empty. The duration query in a URL sets the media length in seconds,
 * as the assertions show: duration=3 gives 3000 ms. Later tests cover reporter counts,
 * MappedFileStore recovery, the feed and splash builders, engine stats, looping reset and the
 * shared player.
 */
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
import com.ss.android.ugc.aweme.simreporterdt.storage.MappedFileStore;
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
    /**
     * Holds "kind:id" strings in the order the callbacks arrive, so tests can compare the exact
     * sequence.
     */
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

        // Progress goes only to positions, so frequent ticks never disturb the exact events
        // comparisons.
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
        // Runs before each test, so every player comes from an initialised SimKit.
        SimKit.getInstance().init(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * The single stream has the given URL, a width of 1080, no file path and a size of 0; a null
     * URL yields an empty URL list.
     */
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
        // idleFor runs every main-looper task due within the span and moves the clock, so playback
        // time is set by the test and not by real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsThroughPreparedFirstFrameProgressAndCompletion() {
        SimPlayer player = SimKit.getInstance().createSimPlayer();
        player.addListener(listener);
        player.setSource(source("v1", "http://localhost/v1.mp4?duration=3"));
        player.play();

        advance(100);
        // After 100 ms only prepare and first frame have fired, in that order.
        assertEquals(List.of("prepared:v1", "firstFrame:v1"), events);
        assertTrue(player.getState().isPlaying());
        assertEquals(3000L, player.getParams().getDuration());

        advance(1000);
        assertFalse(positions.isEmpty());
        long last = positions.get(positions.size() - 1);
        // After about 1000 ms of playback the last reported position must lie within 100 ms of
        // 1000, which allows for the gap between ticks.
        assertTrue("position moves with the clock: " + last, last >= 900 && last <= 1100);

        // In all 3600 ms have passed, more than the 3000 ms length, so playback completes and the
        // position stays at the full duration.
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
        // While paused, 2000 ms of looper time must not move the position.
        long paused = player.getParams().getPosition();
        advance(2000);
        assertEquals(paused, player.getParams().getPosition());
        assertTrue(events.contains("paused:v2"));

        player.play();
        advance(1000);
        assertTrue(events.contains("resumed:v2"));
        long now = player.getParams().getPosition();
        // Resuming continues from the paused position, so after 1000 ms it has moved by about
        // 1000, and the 10 s video is far from complete.
        assertTrue("resumed from " + paused + " to " + now, now >= paused + 900 && now <= paused + 1100);
        assertFalse(events.contains("completed:v2"));
    }

    @Test
    public void aSourceWithoutUrlFailsInsteadOfPlaying() {
        SimPlayer player = SimKit.getInstance().createSimPlayer();
        player.addListener(listener);
        // A null URL means the stream has no URLs, so play must fail and emit no prepared or
        // first-frame event.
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
        // Installs a reporter that collects event names; the install with null at the end removes
        // it, so other tests do not add to this list.
        com.ss.android.ugc.playerkit.simapicommon.SimApiProvider.install(
                RuntimeEnvironment.getApplication(), null, (name, data) -> reported.add(name));
        SimPlayer player = SimKit.getInstance().createSimPlayer();
        player.setSource(source("v4", "http://localhost/v4.mp4?duration=2"));
        player.play();
        advance(500);
        player.pause();
        // Play after pause resumes the same prepare, so no second play-start or first-frame report
        // may appear.
        player.play();
        advance(3000);
        player.stop();
        // Stop is called twice, but video_play_stop must be reported once.
        player.stop();

        assertEquals(1, Collections.frequency(reported, "video_play_start"));
        assertEquals(1, Collections.frequency(reported, "video_first_frame"));
        assertEquals(1, Collections.frequency(reported, "video_pause"));
        assertEquals(1, Collections.frequency(reported, "video_play_stop"));
        com.ss.android.ugc.playerkit.simapicommon.SimApiProvider.install(
                RuntimeEnvironment.getApplication(), null, null);
    }

    @Test
    public void aStoredSessionEventWithNonAsciiTextIsRecoveredWhole() throws Exception {
        String path = java.io.File.createTempFile("event_data_", "").getPath();
        // The title holds non-ASCII characters, which take more than one byte each once encoded,
        // so a byte-length error would cut the text.
        String event = "{\"title\":\"Cr\u00e8me br\u00fbl\u00e9e\",\"play_time\":1200}";
        MappedFileStore store = new MappedFileStore(path, 4096, "01");
        store.loadSessions();
        store.storeEvent("s1", "play_session", event);
        // A second store over the same path loads what the first one wrote, and the event must
        // come back equal to the original string.
        assertEquals(event, new MappedFileStore(path, 4096, "01").loadSessions().get("s1").get("play_session"));
    }

    @Test
    public void aSourceBuiltLikeTheFeedPlaysFromItsStartPosition() {
        // Built through VideoSourceBuilder with the same steps as a feed item, then turned into a
        // VideoSource.
        com.ss.android.ugc.aweme.simkit.model.source.VideoSourceConfig config =
                new com.ss.android.ugc.aweme.simkit.model.source.VideoSourceBuilder()
                        .sourceId("aweme-1").video()
                        .urls(Collections.singletonList("http://localhost/a1.mp4?duration=10"))
                        .codecType(0).extra(null).end()
                        .build();
        config.options().enablePreload(true);
        // The start position is in milliseconds: after 1000 ms of play, 4000 + 1000 gives the 4900
        // to 5100 window below.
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
    public void aSplashRequestPlaysToTheEnd() {
        com.ss.android.ugc.aweme.simkit.model.request.VideoRequest request =
                new com.ss.android.ugc.aweme.simkit.model.request.VideoRequestBuilder()
                        .setSourceId("splash").beginPlayAddress()
                        .setUrl("file:///android_asset/splash.mp4?duration=2").endPlayAddress().build();
        request.getOptions().setEnabled(true);
        request.getOptions().setScene("splash");
        // Converted with default options and strategy; the file asset URL still has a 2 s
        // duration, so 2500 ms plays it to completion.
        VideoSource config = request.toPlayConfig(false)
                .setMediaType(com.ss.android.ugc.playerkit.model.MediaType.VIDEO)
                .withDefaultOptions().withDefaultStrategy().build();

        SimPlayer player = SimKit.getInstance().createSimPlayer();
        player.addListener(listener);
        player.setSource(config);
        player.play();
        advance(2500);
        // The splash request emits only these three events, in this order.
        assertEquals(List.of("prepared:splash", "firstFrame:splash", "completed:splash"), events);
    }

    @Test
    public void theEnginesFiguresReachThePlayerComponentsAndStats() {
        com.ss.android.ugc.aweme.simkit.impl.player.SimPlayerImpl player =
                (com.ss.android.ugc.aweme.simkit.impl.player.SimPlayerImpl) SimKit.getInstance().createSimPlayer();
        // The controller behind SimPlayerImpl is the EnginePlayer, which gives the test the
        // engine's info and stats.
        com.ss.android.ugc.aweme.player.sdk.impl.EnginePlayer engine =
                (com.ss.android.ugc.aweme.player.sdk.impl.EnginePlayer) player.getController();
        player.setSource(source("v5", "http://localhost/v5.mp4?duration=10"));
        player.play();
        advance(1500);

        com.ss.android.ugc.aweme.player.sdk.api.PlayerState info = engine.getEngineInfo();
        assertEquals(1080, info.width);
        // The engine reports the video as 1080 by 1920.
        assertEquals(1920, info.height);
        assertEquals(1, engine.getMetricsPlayState());
        Integer position = engine.execCommand(
                com.ss.android.ugc.aweme.player.sdk.api.PlayerStat.StatValue.PlayTimeSyncStat.INSTANCE);
        // About 1500 ms of looper time has passed, so the synced play time must lie between 1400
        // and 1500.
        assertTrue("position " + position, position >= 1400 && position <= 1500);
        // The source asked for no looping, so the looping stat is false.
        assertEquals(Boolean.FALSE, engine.execCommand(
                com.ss.android.ugc.aweme.player.sdk.api.PlayerStat.StatValue.LoopingStat.INSTANCE));
    }

    /** A video whose prepare data says not to loop is not looped after one that looped. */
    @Test
    public void aVideoNotToLoopAfterALoopingOneDoesNotLoop() {
        com.ss.android.ugc.aweme.player.sdk.impl.EnginePlayer engine = (com.ss.android.ugc.aweme.player.sdk.impl.EnginePlayer)
                ((com.ss.android.ugc.aweme.simkit.impl.player.SimPlayerImpl) SimKit.getInstance().createSimPlayer()).getController();
        com.ss.android.ugc.playerkit.model.PrepareData looped = new com.ss.android.ugc.playerkit.model.PrepareData("v6", "http://localhost/v6.mp4?duration=2");
        // The first prepare loops; the second PrepareData leaves looping unset, so the engine must
        // not keep the earlier true.
        looped.looping = true;
        engine.setPlayerEvent(looped);
        engine.prepare();
        engine.setPlayerEvent(new com.ss.android.ugc.playerkit.model.PrepareData("v7", "http://localhost/v7.mp4?duration=2"));
        engine.prepare();
        assertEquals(Boolean.FALSE, engine.execCommand(
                com.ss.android.ugc.aweme.player.sdk.api.PlayerStat.StatValue.LoopingStat.INSTANCE));
    }

    @Test
    public void theSharedPlayerIsOneInstance() {
        // getSimPlayer returns the same object on every call, unlike createSimPlayer.
        assertTrue(SimKit.getInstance().getSimPlayer() == SimKit.getInstance().getSimPlayer());
    }
}
