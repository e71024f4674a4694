package com.ss.android.ugc.aweme.tv.projectu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bytedance.android.aweme.lite.launch.Shell;

import com.ss.android.ugc.aweme.homepage.lite.R;

import com.ss.android.ugc.aweme.tv.agegate.api.LoginPredictionService;
import com.ss.android.ugc.aweme.tv.agegate.model.LoginPredictionResponse;
import com.ss.android.ugc.aweme.tv.projectu.network.ProjectUApi;
import com.ss.android.ugc.aweme.tv.projectu.network.response.ProjectUResponseMapperKt;
import com.ss.android.ugc.aweme.tv.feed.FeedShell;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;
import com.ss.android.ugc.aweme.tv.regionchange.RegionChangeApi;
import com.ss.android.ugc.aweme.tv.utils.RegionByIpApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Compliance;

/**
 * Policy popups: from the start, the server's pending notice becomes the popup state and
 * shows over the feed; once answered, it is not sent again. Login prediction: the prompt the service predicts from what was watched.
 * The region of the IP and the account's region-change flags.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PolicyPopupAndRegionTest extends FeedShell {
    @Test
    public void pendingNoticeIsShownUntilAnswered() {
        // From the start: once the feed is laid out the shell asks for the pending notice and its
        // popup goes over the feed.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainTvActivity activity = Robolectric.buildActivity(MainTvActivity.class).setup().get();
        Shell.idle();
        Shell.post("splash_screen_video_finished");
        Shell.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ProjectUDialogFragment.Companion.getTag()) != null);
        Fragment popup = activity.getSupportFragmentManager().findFragmentByTag(ProjectUDialogFragment.Companion.getTag());
        Shell.waitFor(() -> popup.getView() != null);
        assertTrue(Shell.texts(popup.requireView()).contains("We updated our Privacy Policy"));
        // "Press [back] to go back": the back button's icon stands between the hint's two texts.
        ImageView backIcon = Shell.find(popup.requireView().findViewById(R.id.ban_pop_up_back_group), ImageView.class);
        assertTrue(backIcon != null && backIcon.getDrawable() != null);
        PopupState state = PopupState.Companion.getInstance();
        assertEquals("We updated our Privacy Policy", state.getTitle());
        assertEquals("2026-12", state.getPolicyVersion());
        // An approving prior notice answered through the callback link is reported back.
        assertTrue(state.shouldNotify());

        ProjectUApi api = ProjectUApi.Companion.create();
        api.callbackProjectUNotice(state.getBusiness(), 0, state.getStyle(), state.getOperation(),
                state.getPolicyVersion(), "").blockingFirst();
        assertNull(ProjectUResponseMapperKt.toNoticeInfo(api.dispatchPopup(0).blockingFirst()));
    }

    @Test
    public void loginPredictionFollowsWhatWasWatched() {
        LoginPredictionService service = new LoginPredictionService();
        LoginPredictionResponse few = onMain(service.fetchPrediction(0, "polling", 2, "launch-1", 1, 30, "6909", 5, "v1"));
        assertTrue(few.getLoginNotifications().isEmpty());
        LoginPredictionResponse some = onMain(service.fetchPrediction(0, "polling", 2, "launch-1", 3, 60, "6909", 5, "v1"));
        assertEquals("tooltip", some.getLoginNotifications().get(0).getType());
        assertEquals(30, some.getLoginNotifications().get(0).getTimer());
        LoginPredictionResponse many = onMain(service.fetchPrediction(0, "polling", 2, "launch-1", 12, 60, "6909", 5, "v1"));
        assertEquals("popup_window", many.getLoginNotifications().get(0).getType());
        assertEquals("Log in to keep watching",
                many.getLoginNotifications().get(0).getLoginCopy().getHeader().getText());
    }

    /** The first value of a stream that delivers on the main thread (the looper is run meanwhile). */
    private static <T> T onMain(io.reactivex.Observable<T> stream) {
        java.util.concurrent.atomic.AtomicReference<T> value = new java.util.concurrent.atomic.AtomicReference<>();
        io.reactivex.disposables.Disposable d = stream.subscribe(value::set);
        long end = System.currentTimeMillis() + 10_000;
        while (value.get() == null && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        d.dispose();
        assertNotNull("no value in time", value.get());
        return value.get();
    }

    @Test
    public void regionComesFromTheIpAndTheAccount() {
        Compliance.of(backend).setIpRegion("FR");
        assertEquals("FR", RegionByIpApi.Companion.createApi().getRegionByIp().blockingFirst().getRegion());

        RegionChangeApi api = RegionChangeApi.Companion.create();
        assertFalse(api.getRegionChangeStatus().blockingFirst().getChangeRegionEnabled());
        assertFalse(api.notificationCheck().blockingFirst().getNeedNotification());
        assertEquals(0, api.complianceSettings().blockingFirst().status_code);
    }
}
