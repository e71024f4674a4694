/*
 * Checks which ErrorType ErrorType.Companion.fromThrowable picks for a throwable, first with the
 * enable_something_went_wrong_error_msg setting off and then with it on. setUp points
 * AbMockManager at ConfigMock, empties it and turns mocking off, so the flag comes from
 * SettingsManager. setSomethingWentWrongMessage writes the flag there and resets the AbDataCenter
 * cache, so the next read sees the new value.
 */
package com.ss.android.ugc.aweme.tv.error;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bytedance.frameworks.baselib.network.http.b.d_2;
import com.bytedance.frameworks.baselib.network.http.cronet.b.b_2;
import com.bytedance.ies.abmock.AbMockCallback;
import com.bytedance.ies.abmock.AbMockManager;
import com.bytedance.ies.abmock.SettingsManager;
import com.bytedance.ies.abmock.datacenter.AbDataCenter;
import com.bytedance.ies.abmock.datacenter.source.ConfigSource;
import com.bytedance.ies.abmock.debugtool.mock.ConfigMock;
import com.google.gson.JsonParser;
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiException;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The feed's error page: which failure of a feed request shows which error state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorTypeTest {

    /**
     * Makes ConfigMock.INSTANCE the config source that AbMockManager reads from.
     */
    static final class MockCallback extends AbMockCallback {
        @Override
        public ConfigSource getConfigSource() {
            return ConfigMock.INSTANCE;
        }
    }

    @Before
    public void setUp() {
        AbMockManager.getInstance().init(RuntimeEnvironment.getApplication(), new MockCallback());
        ConfigMock.INSTANCE.clear();
        ConfigMock.INSTANCE.setMockEnabled(false);
        // The cache is reset last so that no value cached by an earlier test survives into this
        // one.
        AbDataCenter.getInstance().resetCache();
    }

    private static void setSomethingWentWrongMessage(boolean on) {
        // The boolean is concatenated as text, giving for example
        // {"enable_something_went_wrong_error_msg": false}.
        SettingsManager.getInstance().updateSettings(JsonParser.parseString(
                "{\"enable_something_went_wrong_error_msg\": " + on + "}").getAsJsonObject());
        // Without this reset, the value read before the update would still be served from the
        // cache.
        AbDataCenter.getInstance().resetCache();
    }

    @Test
    public void serverErrorsByMessageWhenTheExperimentIsOff() {
        setSomethingWentWrongMessage(false);
        // With the flag off, the message decides: code 2096 with the hiding message gives
        // HIDDEN_PROFILE_ERROR, while code 8 with another message falls to NON_NETWORK_ERROR.
        assertEquals(ErrorType.HIDDEN_PROFILE_ERROR,
                ErrorType.Companion.fromThrowable(new ApiException(2096, "Profile user is hiding following list")));
        assertEquals(ErrorType.NON_NETWORK_ERROR,
                ErrorType.Companion.fromThrowable(new ApiException(8, "Server is busy")));
        // Without the experiment even a network failure is not told apart.
        assertEquals(ErrorType.NON_NETWORK_ERROR, ErrorType.Companion.fromThrowable(new d_2()));
    }

    @Test
    public void networkFailuresDirectOrAsCauseWhenTheExperimentIsOn() {
        setSomethingWentWrongMessage(true);
        assertEquals(ErrorType.NETWORK_ERROR, ErrorType.Companion.fromThrowable(new d_2()));
        // The network failure is also recognised as the cause of a wrapping exception, not only as
        // the thrown type.
        assertEquals(ErrorType.NETWORK_ERROR,
                ErrorType.Companion.fromThrowable(new RuntimeException(new b_2("connection reset"))));
        // An IOException that is neither of these network types still counts as NON_NETWORK_ERROR.
        assertEquals(ErrorType.NON_NETWORK_ERROR, ErrorType.Companion.fromThrowable(new IOException("disk full")));
        // The hidden-profile message is not looked at on this path.
        assertEquals(ErrorType.NON_NETWORK_ERROR,
                ErrorType.Companion.fromThrowable(new ApiException(2096, "Profile user is hiding following list")));
    }
}
