/*
 * Robolectric tests of the MediaBox player UI: the composite seek-range listener, the seek bar
 * presenter's release handling, a full player session, and listener cleanup by the play button.
 * The seek bar and play button tests drive a java.lang.reflect.Proxy SimPlayer that only records
 * calls, so their assertions read those records. The session test fetches a real feed item over
 * the app's Retrofit stack, builds a PlayerUiState around a SimKit player and goes through
 * createSession, attach, setSource, play, completion and detach in that order. Looper time is
 * advanced by hand through idle, so each step's posted work has run before the next assertion.
 */
package com.ss.android.ugc.mediabox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bytedance.ies.ugc.aweme.network.RetrofitFactory;
import com.bytedance.retrofit2.b.b_2;
import com.google.gson.Gson;
import com.ss.android.network.ApiConfig;
import com.ss.android.ugc.aweme.account.network.IAccountNetworkApi;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.FeedItemList;
import com.ss.android.ugc.aweme.simkit.SimKit;
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener;
import com.ss.android.ugc.aweme.simkit.api.PreloadController;
import com.ss.android.ugc.aweme.simkit.api.SimPlayer;
import com.ss.android.ugc.aweme.simkit.api.VideoSource;
import com.ss.android.ugc.aweme.simkit.model.source.VideoSourceBuilder;
import com.ss.android.ugc.mediabox.attachment.Attachment;
import com.ss.android.ugc.mediabox.playerui.R;
import com.ss.android.ugc.mediabox.playerui.componnents.control.playbutton.PlayButtonController;
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.SeekBarStateMachine;
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.VideoSeekBar;
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.helper.CompositeSeekRangeListener;
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.presenter.SeekbarPresenter;
import com.ss.android.ugc.mediabox.playerui.layout.PlayerUiLayout;
import com.ss.android.ugc.mediabox.playerui.layout.ViewIds;
import com.ss.android.ugc.mediabox.playerui.model.CoverController;
import com.ss.android.ugc.mediabox.playerui.model.CoverLayoutInfo;
import com.ss.android.ugc.mediabox.playerui.model.CoverSource;
import com.ss.android.ugc.mediabox.playerui.model.VideoMeta;
import com.ss.android.ugc.mediabox.playerui.model.VideoMetaProvider;
import com.ss.android.ugc.mediabox.playerui.model2.PlayerUiViewModel;
import com.ss.android.ugc.mediabox.playerui.state.ControlVisibility;
import com.ss.android.ugc.mediabox.playerui.state.ControlsState;
import com.ss.android.ugc.mediabox.playerui.state.PlayerUiState;
import com.ss.android.ugc.mediabox.playerui.state.SimkitPlayerHolder;
import com.ss.android.ugc.mediabox.ui.HandlerProvider;
import com.ss.android.ugc.mediabox.view.ViewManager;
import com.ss.android.ugc.playerkit.model.MediaType;
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo;
import com.ss.android.ugc.playerkit.simapicommon.SimApiProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendTest;

/**
 * A MediaBox player session (MediaBoxManager, PlayerUiLayout, VideoSizeBinder) plays a video of
 * the backend's home feed through the engine stand-in to its first frame and completion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaBoxSessionTest extends BackendTest {
    /**
     * Drains the work handler's looper first, then advances the main looper by ms, so work the
     * background handler posts to the main thread runs in the same call.
     */
    private static void idle(long ms) {
        shadowOf(HandlerProvider.INSTANCE.getWorkHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Fetches one page of the home feed (count=1 from cursor 0) as a raw body and parses it with
     * Gson into FeedItemList. An empty page makes get(0) throw, failing the test before any player
     * setup.
     */
    private static Aweme firstFeedVideo() throws Exception {
        String body = RetrofitFactory.createIRetrofitFactorybyMonsterPlugin().create(ApiConfig.API_HOST)
                .create(IAccountNetworkApi.class)
                .getResponse(ApiConfig.API_HOST + "/aweme/v1/tv/feed/?count=1&max_cursor=0", 5000,
                        Collections.<b_2>emptyList())
                .execute().f();
        FeedItemList page = new Gson().fromJson(body, FeedItemList.class);
        return page.items.get(0);
    }

    /**
     * The composite passes one range change to every added listener in the order they were added,
     * each with the same previous state, next state and event.
     */
    @Test
    public void aSeekBarRangeChangeReachesEachAddedListener() {
        CompositeSeekRangeListener composite = new CompositeSeekRangeListener();
        List<String> heard = new ArrayList<>();
        composite.addListener((prev, next, event) -> heard.add("a:" + prev + ">" + next));
        composite.addListener((prev, next, event) -> heard.add("b:" + event));
        composite.onRangeChanged(SeekBarStateMachine.State.DEFAULT, SeekBarStateMachine.State.DRAGGING,
                SeekBarStateMachine.Event.DRAG);
        assertEquals(Arrays.asList("a:DEFAULT>DRAGGING", "b:DRAG"), heard);
    }

    @Test
    public void releasingASeekBarDragSeeksToTheDraggedPosition() {
        // Without resume-on-release, the release yields exactly one player call: a seek to the
        // dragged progress of 5000, with no play or pause.
        assertEquals(Collections.singletonList("seekTo:5000"), dragTo5000(false));
    }

    /** With resume-on-release set, releasing the drag seeks and plays on from there. */
    @Test
    public void releasingADragWithResumeOnReleaseSeeksAndPlays() {
        assertEquals(Arrays.asList("seekTo:5000", "play"), dragTo5000(true));
    }

    /** Drags the seek bar of a playing 10 s video to 5 s and releases it; returns the player calls that made. */
    private static List<String> dragTo5000(boolean resumeOnRelease) {
        // Every player call the presenter makes is appended here as a name, or as
        // name:firstArgument for seekTo and setSpeed.
        List<String> calls = new ArrayList<>();
        // The presenter sees a player that reports itself as playing, at state index 3.
        SimPlayer.PlaybackState playing = new SimPlayer.PlaybackState() {
            @Override public int getIndex() { return 3; }
            @Override public boolean isPlaying() { return true; }
        };
        // Proxy SimPlayer: getState returns the playing state above, and every other method
        // returns null after any recording.
        SimPlayer player = (SimPlayer) Proxy.newProxyInstance(SimPlayer.class.getClassLoader(),
                new Class<?>[] {SimPlayer.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getState")) return playing;
                    if (method.getName().matches("seekTo|setSpeed")) calls.add(method.getName() + ":" + args[0]);
                    if (method.getName().matches("play|pause")) calls.add(method.getName());
                    return null;
                });
        ViewManager manager = new ViewManager();
        // The PlayerUiViewModel is scoped to the ViewManager's queue, so the presenter started
        // with this manager reaches the recording player through the handle set here.
        new ViewModelProvider(manager.getQueue()).get(PlayerUiViewModel.class).setPlayer(new PlayerHandle() {
            @Override public SimPlayer getPlayer() { return player; }
            @Override public PreloadController getPlayerConfig() { return null; }
            @Override public void release() { }
        });
        // Meta with a 10 000 ms duration, not ready and without a size; the only part the seek bar
        // uses here is reached through the Source below.
        VideoMeta meta = new VideoMeta() {
            @Override public boolean isReady() { return false; }
            @Override public long getDuration() { return 10_000L; }
            @Override public kotlin.Pair<Integer, Integer> getSize() { return null; }
        };
        // Local class combining Attachment and CoverSource; only its video info provider returns
        // something, the meta above.
        class Source implements Attachment, CoverSource {
            @Override public CoverController getController() { return null; }
            @Override public VideoMetaProvider getVideoInfoProvider() { return () -> meta; }
            @Override public CoverLayoutInfo getLayoutInfo() { return null; }
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SimApiProvider.install(RuntimeEnvironment.getApplication(), null, null);
        VideoSeekBar bar = (VideoSeekBar) LayoutInflater.from(activity).inflate(R.layout.sb_seekbar, new FrameLayout(activity), false);
        ControlsState state = new ControlsState();
        // This flag on the seek bar state decides whether releasing the drag adds a play call
        // after the seek.
        state.getSeekBar().setResumeOnDragRelease(resumeOnRelease);
        new SeekbarPresenter(state).start(new Source(), bar, manager);

        // Reset, move to 5000 and release: the presenter turns the release into a seekTo with the
        // bar's progress and, with resume on, a play.
        bar.reset();
        bar.setProgress(5000, true);
        bar.release();
        return calls;
    }

    @Test
    public void aSessionPlaysAFeedVideoToFirstFrameAndCompletion() throws Exception {
        // The video comes from the backend's feed, so its aid and play URLs are the ones served
        // there; the URLs must not be empty for the source built below.
        Aweme aweme = firstFeedVideo();
        List<String> urls = aweme.getVideo().getPlayAddr().getUrlList();
        assertFalse(urls.isEmpty());

        SimKit.getInstance().init(RuntimeEnvironment.getApplication(), null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout group = new FrameLayout(activity);
        activity.setContentView(group);

        // The session is set up as the splash's SplashVideoPlayHelper does it.
        SimPlayer simPlayer = SimKit.getInstance().createSimPlayer();
        // The holder carries the SimKit player into the state, so the session's handle returns
        // that same instance, as the assertSame below checks.
        PlayerUiState state = new PlayerUiState("feed");
        SimkitPlayerHolder holder = new SimkitPlayerHolder();
        holder.setSimkitPlayer(simPlayer);
        state.setPlayerHolder(holder);
        ControlVisibility visibility = new ControlVisibility();
        visibility.showSurface(true);
        visibility.hideBelowControl(false);
        visibility.setAboveControl(false);
        visibility.setTop(false);
        visibility.hideControl(false);
        state.setControlVisibility(visibility);

        // createSession adds its layout as the group's first child; idle(0) then runs the posted
        // setup before the surface container is looked up.
        PlayerSession session = MediaBoxManager.INSTANCE.createSession(group, state);
        idle(0);
        assertSame(simPlayer, session.getHandle().getPlayer());
        ViewGroup root = (ViewGroup) group.getChildAt(0);
        FrameLayout surface = root.findViewById(ViewIds.INSTANCE.getSurfaceContainer());
        assertNotNull("the layout made the surface container", surface);

        // Attaching binds the play container: the player renders into the surface container.
        session.attach(new Attachment() { });
        idle(0);
        // The newest child of the surface container must be a TextureView, which shows the player
        // was bound to render there.
        assertTrue(surface.getChildAt(surface.getChildCount() - 1) instanceof TextureView);

        List<String> events = new ArrayList<>();
        // Records the first-frame and completion callbacks, each tagged with the source id it
        // reports, so the order of events can be checked.
        session.getHandle().getPlayer().addListener(new PlayerEventListener() {
            @Override
            public void onRenderFirstFrame(String id, PlayerFirstFrameInfo info) {
                events.add("firstFrame:" + id);
            }

            @Override
            public void onPlayCompleted(String id) {
                events.add("completed:" + id);
            }
        });
        // The source id is the aweme's aid, which is why the recorded events are expected to end
        // in that aid.
        VideoSource source = new VideoSourceBuilder().sourceId(aweme.getAid()).video()
                .urls(urls).codecType(0).extra(null).end().build()
                .mediaType(MediaType.VIDEO).build().toRequest().toVideoSource();
        session.getHandle().getPlayer().setSource(source);
        session.getHandle().getPlayer().play();
        // After 100 ms only the first frame has been reported, with the player still playing.
        idle(100);
        assertEquals(Collections.singletonList("firstFrame:" + aweme.getAid()), events);
        assertTrue(session.getHandle().getPlayer().getState().isPlaying());

        // Advances 500 ms past the player's duration so completion has fired; it must be the last
        // recorded event.
        idle(simPlayer.getParams().getDuration() + 500);
        assertEquals("completed:" + aweme.getAid(), events.get(events.size() - 1));

        // Detaching stops the layout's behaviours; its callback releases the session, which
        // (state not ready) stops the handle's player.
        session.detach();
        idle(0);
        // The test takes playback state index 6 as the state the handle's player is left in after
        // detach.
        assertEquals(6, session.getHandle().getPlayer().getState().getIndex());
    }

    @Test
    public void aStoppedPlayButtonLeavesNoListenerOnTheSessionPlayer() {
        // The proxy player below adds and removes listeners in this list, so its size is the
        // number still registered.
        List<Object> listeners = new ArrayList<>();
        SimPlayer player = (SimPlayer) Proxy.newProxyInstance(SimPlayer.class.getClassLoader(),
                new Class<?>[] {SimPlayer.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addListener")) listeners.add(args[0]);
                    if (method.getName().equals("removeListener")) listeners.remove(args[0]);
                    return null;
                });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout group = new FrameLayout(activity);
        activity.setContentView(group);
        PlayerUiState state = new PlayerUiState("feed");
        SimkitPlayerHolder holder = new SimkitPlayerHolder();
        holder.setSimkitPlayer(player);
        state.setPlayerHolder(holder);
        // No control visibility and a mapping that gives PlayerUiLayout only a
        // PlayButtonController, so the play button is the only controller adding a listener.
        state.setControlVisibility(null);
        state.getMappings().put(PlayerUiLayout.class, new ArrayList<>(Collections.singletonList(new PlayButtonController())));

        PlayerSession session = MediaBoxManager.INSTANCE.createSession(group, state);
        session.attach(new Attachment() { });
        idle(0);
        // After attach the play button has registered exactly one listener on the session's
        // player.
        assertEquals(1, listeners.size());
        session.detach();
        idle(0);
        // Detaching removes that listener again, leaving none on the player.
        assertEquals(Collections.emptyList(), listeners);
    }
}
