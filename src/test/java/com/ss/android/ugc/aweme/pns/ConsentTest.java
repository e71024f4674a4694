/*
 * Runs PNSConsentServiceImpl against the backend set up by BackendTest. A consent choice is
 * written, read back locally at once, confirmed through the callback and the listener, and then
 * seen on the backend. After the local records are reset, a second service with a new storage
 * fetches the choice from the backend. The callback helper turns each outcome into a string in an
 * AtomicReference, so waitFor can poll for the asynchronous answer and the assertions can check
 * the status code. A second test checks that the service refuses a status with no real meaning.
 */
package com.ss.android.ugc.aweme.pns;

import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.android.ugc.aweme.pns.consentapi.ConsentCallback;
import com.ss.android.ugc.aweme.pns.consentapi.ConsentStatusListener;
import com.ss.android.ugc.aweme.pns.consentapi.IPNSConsentService.ConsentStatus;
import com.ss.android.ugc.aweme.pns.consentapi.KeyValueStorage;
import com.ss.android.ugc.aweme.pns.consentapi.network.IConsentApi;
import com.ss.android.ugc.aweme.pns.consentcore.PNSConsentServiceImpl;
import com.ss.android.ugc.aweme.tv.compliance.service.PNSConsentStorageServiceImpl;
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendTest;
import backend.Compliance;

/**
 * A consent choice is kept on the TV at once, sent to the consent service, and read back
 * from the service after the local records are gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsentTest extends BackendTest {
    /**
     * Used both as the consent key and as the listener's id, so a change to this key reaches the
     * registered listener.
     */
    private static final String KEY = "tv_personalized_ads";

    private static PNSConsentServiceImpl newService(KeyValueStorage storage) {
        PNSConsentServiceImpl service = new PNSConsentServiceImpl();
        // Each service gets its own API proxy from RetrofitServiceFactory and works on the storage
        // passed in.
        service.initConsentSDK(RetrofitServiceFactory.create(IConsentApi.class), storage, "1234");
        return service;
    }

    @Test
    public void choiceIsStoredAndReadBack() {
        KeyValueStorage storage = new PNSConsentStorageServiceImpl();
        PNSConsentServiceImpl service = newService(storage);
        // Clears the cached records first, so the not-present check below does not depend on what
        // earlier runs left in storage.
        storage.clearAllValue("CACHED_CONSENT_RECORDS_V2");
        assertEquals(ConsentStatus.CONSENT_NOT_PRESENT_IN_CACHE, service.checkConsentStatus(KEY, null));

        AtomicReference<ConsentStatus> heard = new AtomicReference<>();
        service.registerConsentRecordsUpdateListener(new ConsentStatusListener() {
            @Override public void onConsentStatusChanged(ConsentStatus status) { heard.set(status); }
            @Override public String getListenerId() { return KEY; }
        });
        AtomicReference<String> result = new AtomicReference<>();
        // The update runs asynchronously; the callback stores "success <code>" or "failure <code>
        // <msg>" in result.
        service.updateConsentStatus(KEY, ConsentStatus.REJECT, "tv_settings_flow", "settings", callback(result));
        // Kept locally before the service answers.
        assertEquals(ConsentStatus.REJECT, service.checkConsentStatus(KEY, null));
        // Polls until the callback has fired, because the backend answers off the test thread.
        waitFor(() -> result.get() != null);
        assertEquals("success 0", result.get());
        waitFor(() -> heard.get() != null);
        assertEquals(ConsentStatus.REJECT, heard.get());
        // The backend now holds REJECT for the device scope, not only the local cache.
        assertEquals("REJECT", Compliance.of(backend).status("device", KEY));

        // The choice is changed, then the local records are lost and fetched again.
        AtomicReference<String> second = new AtomicReference<>();
        // Waiting for the second update ensures the backend holds APPROVE before the local records
        // are dropped.
        service.updateConsentStatus(KEY, ConsentStatus.APPROVE, "tv_settings_flow", "settings", callback(second));
        waitFor(() -> second.get() != null);
        // After the reset the local check has nothing to report, which shows that the later read
        // can only come from the backend.
        service.resetRecords(true, "device");
        assertEquals(ConsentStatus.CONSENT_NOT_PRESENT_IN_CACHE, service.checkConsentStatus(KEY, null));

        // A service over a new storage instance, whose status for KEY can only come from
        // fetchConsentRecord.
        PNSConsentServiceImpl fresh = newService(new PNSConsentStorageServiceImpl());
        AtomicReference<String> fetched = new AtomicReference<>();
        fresh.fetchConsentRecord(callback(fetched), "app_start");
        waitFor(() -> fetched.get() != null);
        assertEquals(ConsentStatus.APPROVE, fresh.checkConsentStatus(KEY, null));
        // The flow name given with the update comes back along with the status.
        assertEquals("tv_settings_flow", fresh.getConsentFlow(KEY, null));
    }

    @Test
    public void unknownStatusIsRefusedByTheService() {
        PNSConsentServiceImpl service = newService(new PNSConsentStorageServiceImpl());
        AtomicReference<String> result = new AtomicReference<>();
        // CONSENT_NOT_PRESENT_IN_CACHE is a local state rather than a choice, so the service must
        // answer with onFailure.
        service.updateConsentStatus("tv_other", ConsentStatus.CONSENT_NOT_PRESENT_IN_CACHE, "", "test", callback(result));
        waitFor(() -> result.get() != null);
        // The whole result string is the assertion message, so a failure shows the code and text
        // that came back.
        assertTrue(result.get(), result.get().startsWith("failure 2"));
    }

    private static ConsentCallback callback(AtomicReference<String> result) {
        return new ConsentCallback() {
            @Override public void onSuccess(int statusCode, String msg) { result.set("success " + statusCode); }
            @Override public void onFailure(int statusCode, String msg) { result.set("failure " + statusCode + " " + msg); }
        };
    }
}
