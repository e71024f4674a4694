/*
 * Exercises InteractionViewModel without any UI against the backend replacement from BackendTest:
 * each test reads the home feed through FeedApi, acts on an Aweme through the view model, then
 * polls the backend state for user 7001 until the request has landed. The @Before and @After
 * methods put a session cookie into the shared client's cookie jar and expire it again, so every
 * request in between is made as user 7001.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.ies.ugc.aweme.network.RetrofitFactory;
import com.bytedance.retrofit2.SsRetrofit;
import com.ss.android.network.ApiConfig;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.FeedItemList;
import com.ss.android.ugc.aweme.tv.feed.api.FeedApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendTest;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Interaction bar: a like goes to the backend replacement and is kept on the video (state and
 * count), a second press takes it back; "not interested" takes the video out of the home feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InteractionBarTest extends BackendTest {
    @Before
    public void signIn() {
        // The session cookie the backend's login gives user 7001 (see data.json "sessions").
        HttpUrl url = HttpUrl.get(backend.url());
        // The cookie is saved for the backend's URL, so the jar offers it on requests to that
        // host.
        SsRetrofit.sharedClient().cookieJar().saveFromResponse(url,
                Collections.singletonList(Cookie.parse(url, "sessionid=session-7001")));
    }

    @After
    public void signOut() {
        HttpUrl url = HttpUrl.get(backend.url());
        // An empty sessionid with Max-Age=0 expires the stored cookie, so later tests in the
        // process do not start signed in.
        SsRetrofit.sharedClient().cookieJar().saveFromResponse(url,
                Collections.singletonList(Cookie.parse(url, "sessionid=; Max-Age=0")));
    }

    private static FeedApi api() {
        return RetrofitFactory.createIRetrofitFactorybyMonsterPlugin().create(ApiConfig.API_HOST)
                .create(FeedApi.class);
    }

    private static List<Aweme> homeFeed() throws Exception {
        // Blocks on the future for at most 10 seconds, so a backend that does not answer fails the
        // test instead of hanging it.
        FeedItemList page = api().fetchRecommendFeedImmediate(0, 20, 0, 0L, 0L, false, true, true)
                .get(10, TimeUnit.SECONDS);
        return page.items;
    }

    private static List<String> ids(List<Aweme> awemes) {
        List<String> out = new ArrayList<>();
        for (Aweme a : awemes) out.add(a.aid);
        return out;
    }

    /**
     * Polls every 20 ms for up to 10 seconds, then asserts once more, so a condition that never
     * turns true fails the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(20);
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void likeIsSentAndKeptThenTakenBack() throws Exception {
        Aweme aweme = homeFeed().get(0);
        assertFalse(aweme.isLike());
        long likes = aweme.statistics.diggCount;
        // The set is read once and checked again later, so the awaits rely on it showing the
        // backend's later changes.
        Set<String> liked = backend.state().likes("7001");

        InteractionViewModel vm = new InteractionViewModel(RuntimeEnvironment.getApplication());
        vm.setAweme(aweme);
        // The Aweme changes in place before the backend is awaited: for example a digg count of 10
        // becomes 11 at once.
        vm.switchLikedStatus();
        assertTrue(vm.getLikeState().get());
        assertTrue(aweme.isLike());
        assertEquals(likes + 1, aweme.statistics.diggCount);
        await(() -> liked.contains(aweme.aid));
        // The feed now reports the like for this user.
        Aweme again = homeFeed().get(0);
        assertTrue(again.isLike());

        // A second switch reverses it: the count returns to its start value, and the id leaves the
        // backend set.
        vm.switchLikedStatus();
        assertFalse(vm.getLikeState().get());
        assertEquals(likes, aweme.statistics.diggCount);
        await(() -> !liked.contains(aweme.aid));
    }

    @Test
    public void dislikeTakesTheVideoOutOfTheHomeFeed() throws Exception {
        List<Aweme> before = homeFeed();
        Aweme second = before.get(1);
        InteractionViewModel vm = new InteractionViewModel(RuntimeEnvironment.getApplication());
        vm.setAweme(second);
        // The second item is disliked so that the checks below can show the first item keeps its
        // place while the list shrinks by exactly one.
        vm.dislikeCurrent();
        await(() -> backend.state().dislikes("7001").contains(second.aid));

        List<String> after = ids(homeFeed());
        assertFalse(after.contains(second.aid));
        assertEquals(before.size() - 1, after.size());
        assertEquals(before.get(0).aid, after.get(0));
    }
}
