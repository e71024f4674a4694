package com.ss.android.ugc.aweme.tv.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.android.aweme.lite.launch.Shell;
import com.bytedance.ies.abmock.AbMock;
import com.bytedance.keva.Keva;
import com.google.gson.JsonParser;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.launcher.task.InitABTask;
import com.ss.android.ugc.aweme.launcher.task.RegisterFundamentalPerfListenerTask;
import com.ss.android.ugc.aweme.launcher.task.startup.ComplianceCheckTask;
import com.ss.android.ugc.aweme.pns.consentapi.ConsentStatusListener;
import com.ss.android.ugc.aweme.pns.consentapi.IPNSConsentService;
import com.ss.android.ugc.aweme.pns.consentcore.PNSConsentServiceImpl;
import com.ss.android.ugc.aweme.tv.compliance.dialog.ConfirmConsentDialog;
import com.ss.android.ugc.aweme.tv.compliance.service.ConsentManager;
import com.ss.android.ugc.aweme.tv.feed.FeedShell;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;
import com.ss.android.ugc.aweme.tv.utils.LocaleUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.Compliance;

/**
 * From the shell: a viewer in the EEA who turned personalized content off is asked again on
 * the next start (the consent flow's treatment group, as the backend's A/B answer kept from an
 * earlier start says); "yes" is kept by the consent service and on the TV, so the start after that
 * does not ask; turning it off there asks for a new feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ConsentFromStartTest extends FeedShell {
    private static final String KEY = "permissions-dsa-tv-recommendation";

    @BeforeClass
    public static void inTheTreatmentGroup() {
        // The viewer is in the consent flow's treatment group: the backend's /common answers it.
        backend.data().getAsJsonObject("abtest").add("personalized_toggle_opt",
                JsonParser.parseString("{\"val\": 1, \"vid\": \"301\"}"));
    }

    @Test
    public void rejectedConsentIsAskedAtStartAndTheAnswerIsKept() throws Exception {
        Compliance.of(backend).setIpRegion("FR");
        // An earlier start's A/B step (the Application's InitABTask) got the backend's answer and
        // kept it; the consent flow picks its mode from the kept values once per process (README),
        // so this start is in the treatment group.
        new InitABTask().run(RuntimeEnvironment.getApplication());
        Shell.waitFor(() -> AbMock.getInstance().getInt(true, "personalized_toggle_opt", 31744, 0) == 1);
        // An earlier start looked the IP region up; this start reads the kept value at once.
        Shell.waitFor(() -> "FR".equals(LocaleUtils.INSTANCE.getRegionByIp().getValue()));
        // Earlier, personalized content was turned off (the more menu's switch does this).
        ConsentManager.INSTANCE.applyConsentStatus(false, null);
        Shell.waitFor(() -> "REJECT".equals(Compliance.of(backend).status("device", KEY)));

        List<IPNSConsentService.ConsentStatus> heard = new ArrayList<>();
        PNSConsentServiceImpl.createIPNSConsentServicebyMonsterPlugin()
                .registerConsentRecordsUpdateListener(new ConsentStatusListener() {
                    @Override public void onConsentStatusChanged(IPNSConsentService.ConsentStatus status) {
                        synchronized (heard) {
                            heard.add(status);
                        }
                    }
                    @Override public String getListenerId() { return KEY; }
                });

        // The Application's start task that registers the compliance check run by the shell's onStart.
        new RegisterFundamentalPerfListenerTask().run(RuntimeEnvironment.getApplication());
        ActivityController<MainTvActivity> first = start();
        MainTvActivity activity = first.get();
        Shell.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("personalized_check") != null);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("personalized_check");
        Shell.waitFor(() -> dialog.getView() != null);
        assertEquals(activity.getString(R.string.consent_cold_start_title),
                ((TextView) dialog.requireView().findViewById(R.id.dialog_title)).getText().toString());
        int before = count(heard);
        dialog.requireView().findViewById(R.id.btn_yes).performClick();
        Shell.idle();
        Shell.waitFor(() -> "APPROVE".equals(Compliance.of(backend).status("device", KEY)));
        assertTrue(Keva.getRepo("tv_compliance_local").getBoolean("key_compliance_local", false));
        assertTrue(ConsentManager.INSTANCE.hasConsent());
        Shell.waitFor(() -> count(heard) > before);
        first.pause().stop().destroy();

        // The next start: the compliance check fetches the records again and finds consent given.
        ActivityController<MainTvActivity> second = start();
        int seen = count(heard);
        // The shell starts its listeners once per process; a new process would run the check again.
        new ComplianceCheckTask().onStart();
        Shell.waitFor(() -> count(heard) > seen);
        synchronized (PNSConsentServiceImpl.class) {
            // Every listener has taken the fetched status.
        }
        Shell.idle();
        assertEquals(IPNSConsentService.ConsentStatus.APPROVE, last(heard));
        assertNull(second.get().getSupportFragmentManager().findFragmentByTag("personalized_check"));

        // Turning personalized content off again (the more menu's switch asks through this dialog)
        // asks for a new feed.
        backend.clearCalls();
        new ConfirmConsentDialog().show(second.get().getSupportFragmentManager(), "personalized_confirm");
        Shell.idle();
        second.get().getSupportFragmentManager().findFragmentByTag("personalized_confirm").requireView()
                .findViewById(R.id.btn_yes).performClick();
        Shell.waitFor(() -> backend.calls().stream().anyMatch(c -> c.path.equals("/aweme/v1/tv/feed/")));
        second.pause().stop().destroy();
    }

    /** "Yes" answered once the page's state is saved (the viewer has left) closes the dialog without a crash. */
    @Test
    public void yesAfterTheStateIsSavedClosesTheDialog() {
        ActivityController<MainTvActivity> page = start();
        new ConfirmConsentDialog().show(page.get().getSupportFragmentManager(), "personalized_confirm");
        Shell.idle();
        Fragment dialog = page.get().getSupportFragmentManager().findFragmentByTag("personalized_confirm");
        page.pause().stop().saveInstanceState(new Bundle());
        dialog.requireView().findViewById(R.id.btn_yes).performClick();
        Shell.idle();
        assertFalse(dialog.isAdded());
        page.destroy();
    }

    private static ActivityController<MainTvActivity> start() {
        ActivityController<MainTvActivity> controller = Robolectric.buildActivity(MainTvActivity.class).setup();
        Shell.idle();
        Shell.post("splash_screen_video_finished");
        return controller;
    }

    private static int count(List<IPNSConsentService.ConsentStatus> heard) {
        synchronized (heard) {
            return heard.size();
        }
    }

    private static IPNSConsentService.ConsentStatus last(List<IPNSConsentService.ConsentStatus> heard) {
        synchronized (heard) {
            return heard.get(heard.size() - 1);
        }
    }
}
