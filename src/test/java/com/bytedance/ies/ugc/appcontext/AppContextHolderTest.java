/*
 * Robolectric checks that the app identity handed to AppContextHolder at start can be read back,
 * that the version snapshot keeps the configured values, and that AppLifecycle tracks started
 * activities. setUp configures the holder before every test through a config lambda, including a
 * predicate that is true for OutsideActivity, and then passes the host strings. The tests read the
 * result only through the named getters and fields. The lifecycle test builds activities with
 * Robolectric controllers and watches both the query methods and the background observable.
 */
package com.bytedance.ies.ugc.appcontext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The app identity set at start, and the activity tracking it starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppContextHolderTest {

    /** An activity the tracking is told to leave out. */
    public static class OutsideActivity extends Activity {
    }

    /**
     * The Robolectric Application, kept so the tests can compare the holder's context with it by
     * identity and its package name with the process name.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The same settings the Application's start gives (AppInitializer.initAppContext).
        AppContextHolder.a(AppContextConfig.a(app, it -> {
            it.a(4082);
            it.b("clipshow_tv");
            it.a("Clipshow");
            it.b(5);
            it.a(false);
            it.c("12.3.7.1");
            it.a(1203071L);
            it.e("clipshow_tv");
            it.d("reelmaker");
            it.b(true);
            // The predicate is true only for OutsideActivity instances, which lets the lifecycle
            // test check that such an activity is never counted as foreground.
            it.a(activity -> activity instanceof OutsideActivity);
        }));
        // Three host strings, the first and third equal; identityIsReadBack expects getHostUrl to
        // return that repeated one.
        AppContextHolder.a("api.host.example", "ichannel.host.example", "api.host.example");
    }

    @Test
    public void identityIsReadBack() {
        assertSame(app, AppContextHolder.getContext());
        assertEquals(4082, AppContextHolder.getAppId());
        assertEquals(4082L, AppContextHolder.getAidLong());
        assertEquals("clipshow_tv", AppContextHolder.getAppName());
        assertEquals("clipshow_tv", AppContextHolder.getChannel());
        // The public channel field and getChannel must agree, so code reading either one sees the
        // same value.
        assertEquals(AppContextHolder.getChannel(), AppContextHolder.channel);
        assertEquals("12.3.7.1", AppContextHolder.getVersion());
        assertEquals(1203071, AppContextHolder.getVersionCode());
        assertEquals("reelmaker", AppContextHolder.getSdkName());
        assertTrue(AppContextHolder.getReleaseBuild());
        assertEquals("api.host.example", AppContextHolder.getHostUrl());
        // Robolectric runs the test in the default process, whose name is the package name.
        assertEquals(app.getPackageName(), AppContextHolder.getProcessName());
    }

    @Test
    public void versionSnapshotKeepsTheDefaultsWhenTheManifestHasNoVersionKeys() {
        // The Robolectric manifest has no version keys, so the snapshot keeps the name and code
        // given in setUp, updateVersionCode stays -1, and readSetting gives an empty string for a
        // missing key rather than null.
        AppContextHolder.VersionSnapshot snapshot = AppVersionHelper.INSTANCE.getVersionSnapshot(app);
        assertEquals("12.3.7.1", snapshot.versionName);
        assertEquals(1203071L, snapshot.versionCode);
        assertEquals(-1L, snapshot.updateVersionCode);
        assertEquals("", AppVersionHelper.INSTANCE.readSetting(app, "missing"));
    }

    @Test
    public void lifecycleFollowsStartedActivitiesAndSkipsFilteredOnes() {
        List<Boolean> background = new ArrayList<>();
        // Subscribed before any activity starts, so each background change made in this test is
        // recorded in order.
        AppLifecycle.getBackgroundObservable().subscribe(background::add);

        // OutsideActivity reaches resumed, yet the app stays in background and it never becomes
        // the current activity, because the predicate leaves it out.
        ActivityController<OutsideActivity> outside = Robolectric.buildActivity(OutsideActivity.class).setup();
        assertTrue(AppLifecycle.isAppInBackground());
        assertNull(AppLifecycle.getCurrentActivity());

        // A plain Activity passes the predicate; once it is resumed the app is in foreground and
        // it becomes the current activity.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(AppLifecycle.isAppInBackground());
        assertTrue(AppLifecycle.isActive());
        assertSame(controller.get(), AppLifecycle.getCurrentActivity());

        // Stopping the only tracked activity sends the app to background; the list holds exactly
        // false then true, with nothing emitted on subscribing or for OutsideActivity.
        controller.pause().stop();
        assertTrue(AppLifecycle.isAppInBackground());
        assertEquals(List.of(false, true), background);

        // Both activities are destroyed so none stays in the tracker past the test; after that no
        // current activity is reported.
        controller.destroy();
        outside.pause().stop().destroy();
        assertNull(AppLifecycle.getCurrentActivity());
    }
}
