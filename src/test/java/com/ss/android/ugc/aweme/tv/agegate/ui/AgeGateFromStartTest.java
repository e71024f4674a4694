/*
 * Starts the full shell with the age gate A/B flag set on the backend and walks a guest through
 * the birthday pad using only remote keys. The BeforeClass hook edits the backend's abtest data
 * before the app starts. The test waits until AgeGateExp reports the gate as enabled before
 * pressing CENTER on the guest option. The type helper finds each digit's key in the pad grid and
 * steers focus there with arrow keys, and press requires focus on the button before sending
 * CENTER. An impossible date must leave the timer off and reset the fields; a valid adult date
 * must start the force-login timer and return to the base fragment.
 */
package com.ss.android.ugc.aweme.tv.agegate.ui;

import static com.bytedance.android.aweme.lite.launch.Shell.idle;
import static com.bytedance.android.aweme.lite.launch.Shell.key;
import static com.bytedance.android.aweme.lite.launch.Shell.post;
import static com.bytedance.android.aweme.lite.launch.Shell.texts;
import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bytedance.android.aweme.lite.launch.Launcher;

import com.ss.android.ugc.aweme.homepage.lite.R;
import com.google.gson.JsonParser;
import com.ss.android.ugc.aweme.tv.agegate.policy.AgeGateTimer;
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendTest;

/**
 * From the shell: with the age gate on (the backend's A/B answer) a viewer in DE who browses as
 * guest gets the age gate page and types a birthday with the remote on its number pad; an
 * impossible date (29 February 2023) is refused with the notice and the fields are cleared; an
 * adult's birthday applies the policy (the force-login timer starts) and enters the feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class AgeGateFromStartTest extends BackendTest {
    @BeforeClass
    public static void withTheAgeGate() {
        // Adds enable_age_gate to the backend's abtest object before any test in the class runs,
        // so the settings fetched at start include it.
        backend.data().getAsJsonObject("abtest").add("enable_age_gate",
                JsonParser.parseString("{\"val\": true, \"vid\": \"101\"}"));
    }

    @Test
    public void birthdayIsCheckedAndThePolicyApplied() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Launcher.startProviders(RuntimeEnvironment.getApplication());
        ForceLoginCheck.INSTANCE.enableForceLoginCheck();
        MainTvActivity activity = Robolectric.buildActivity(MainTvActivity.class).setup().get();
        idle();
        post("splash_screen_video_finished");
        // The login splash: DOWN to "Browse as guest", CENTER.
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // The A/B answer arrives asynchronously, so CENTER is sent only once the flag reads
        // enabled.
        waitFor(() -> AgeGateExp.isAgeGateEnabled());
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(activity.getCurrentFragment() instanceof AgeGateMainFragment);
        assertFalse(AgeGateTimer.Companion.getInstance().isForceLoginActive());

        type(activity, "20230229");
        // 2, 0, 3 and 9 are every distinct digit of 20230229, so this checks that each typed digit
        // reached the fields.
        assertTrue(texts(activity.getCurrentFragment().requireView()).containsAll(List.of("2", "0", "3", "9")));
        // press asserts that continue holds the focus after the eighth digit.
        press(activity, activity.findViewById(R.id.age_gate_keyboard_continue_btn));
        Toast refused = ShadowToast.getLatestToast();
        assertNotNull(refused);
        // The notice says why.
        assertFalse(texts(refused.getView()).isEmpty());
        List<String> fields = texts((View) activity.findViewById(R.id.year_1).getParent());
        // After the refusal every field is back to its placeholder letter, so the joined texts
        // read YYYYMMDD.
        assertEquals("YYYYMMDD", String.join("", fields));
        assertFalse(AgeGateTimer.Companion.getInstance().isForceLoginActive());

        type(activity, "19900101");
        press(activity, activity.findViewById(R.id.age_gate_keyboard_continue_btn));
        // A 1990-01-01 birthday is an adult's, so the policy starts the force-login timer.
        assertTrue(AgeGateTimer.Companion.getInstance().isForceLoginActive());
        assertSame(activity.getBaseFragment(), activity.getCurrentFragment());
    }

    /** Moves the focus to each digit's key of the pad with the arrow keys and presses CENTER. */
    private static void type(MainTvActivity activity, String digits) {
        GridView pad = activity.findViewById(R.id.age_gate_keyboard);
        // Focus must exist before the first move, because the arrow choice below reads the focused
        // view's position.
        waitFor(() -> activity.getWindow().getDecorView().findFocus() != null);
        for (char c : digits.toCharArray()) {
            View key = null;
            // If several children contain the character, the last one found is used.
            for (int i = 0; i < pad.getChildCount(); i++) {
                if (texts(pad.getChildAt(i)).contains(String.valueOf(c))) key = pad.getChildAt(i);
            }
            assertNotNull("key " + c, key);
            // Each digit allows at most 8 moves. Each move picks one arrow from the positions of
            // the focused view and the target: LEFT if the target is further left, RIGHT if it is
            // further right on the same row, otherwise UP or DOWN by row. For example, a target to
            // the right on a lower row gets DOWN first, then RIGHT.
            for (int moves = 0; activity.getWindow().getDecorView().findFocus() != key; moves++) {
                assertTrue("no way to key " + c, moves < 8);
                View at = activity.getWindow().getDecorView().findFocus();
                key(activity, key.getLeft() < at.getLeft() ? KeyEvent.KEYCODE_DPAD_LEFT
                        : key.getLeft() > at.getLeft() && key.getTop() == at.getTop() ? KeyEvent.KEYCODE_DPAD_RIGHT
                        : key.getTop() < at.getTop() ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_DOWN);
            }
            // CENTER on the focused key enters that digit.
            key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        }
    }

    private static void press(MainTvActivity activity, View view) {
        // Fails unless focus is on the view, so the button must be reachable by focus rather than
        // being clicked directly.
        assertTrue(view.isFocused());
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
    }
}
