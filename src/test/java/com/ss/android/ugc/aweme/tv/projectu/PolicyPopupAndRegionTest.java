package com.ss.android.ugc.aweme.tv.projectu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.android.ugc.aweme.tv.projectu.model.PopupResponse;
import com.ss.android.ugc.aweme.tv.projectu.network.ProjectUApi;
import com.ss.android.ugc.aweme.tv.projectu.network.response.NetworkProjectUResponse;
import com.ss.android.ugc.aweme.tv.projectu.network.response.ProjectUResponseMapperKt;
import com.ss.android.ugc.aweme.tv.regionchange.RegionChangeApi;
import com.ss.android.ugc.aweme.tv.utils.RegionByIpApi;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.Compliance;

/**
 * J19 policy popups: the server's pending notice becomes the popup state and, once answered,
 * is not sent again. J20: the region of the IP and the account's region-change flags.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PolicyPopupAndRegionTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.startForApp();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void pendingNoticeIsShownUntilAnswered() {
        ProjectUApi api = ProjectUApi.Companion.create();
        NetworkProjectUResponse first = api.dispatchPopup(0).blockingFirst();
        PopupResponse popup = ProjectUResponseMapperKt.toNoticeInfo(first);
        assertNotNull(popup);
        PopupState state = PopupState.Companion.getInstance();
        state.updateFrom(popup);
        assertEquals("We updated our Privacy Policy", state.getTitle());
        assertEquals("2026-12", state.getPolicyVersion());
        // An approving prior notice answered through the callback link is reported back.
        assertTrue(state.shouldNotify());

        api.callbackProjectUNotice(state.getBusiness(), 0, state.getStyle(), state.getOperation(),
                state.getPolicyVersion(), "").blockingFirst();
        assertNull(ProjectUResponseMapperKt.toNoticeInfo(api.dispatchPopup(0).blockingFirst()));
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
