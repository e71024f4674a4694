package com.ss.android.ugc.aweme.tv.agegate.ui;

import static com.bytedance.android.aweme.lite.launch.Shell.idle;
import static com.bytedance.android.aweme.lite.launch.Shell.key;
import static com.bytedance.android.aweme.lite.launch.Shell.post;
import static com.bytedance.android.aweme.lite.launch.Shell.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.agegate.policy.AgeGateTimer;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * J17 from the shell: the age gate page takes a birthday on its number pad; an impossible date
 * (29 February 2023) is refused with the notice and the fields are cleared; an adult's birthday
 * applies the policy (the force-login timer starts) and enters the feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-television-mdpi")
public class AgeGateFromStartTest {

    @Test
    public void birthdayIsCheckedAndThePolicyApplied() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ForceLoginCheck.INSTANCE.disableForceLoginCheck();
        MainTvActivity activity = Robolectric.buildActivity(MainTvActivity.class).setup().get();
        idle();
        post("splash_screen_video_finished");
        post("goto_age_gate_page");
        assertTrue(activity.getCurrentFragment() instanceof AgeGateMainFragment);
        assertFalse(AgeGateTimer.Companion.getInstance().isForceLoginActive());

        type(activity, "20230229");
        assertTrue(texts(activity.getCurrentFragment().requireView()).containsAll(List.of("2", "0", "3", "9")));
        press(activity, activity.findViewById(R.id.age_gate_keyboard_continue_btn));
        Toast refused = ShadowToast.getLatestToast();
        assertNotNull(refused);
        assertNotNull(refused.getView().findViewById(R.id.age_gate_warning_text));
        List<String> fields = texts(activity.getCurrentFragment().requireView());
        assertEquals("YYYYMMDD", String.join("", fields.subList(0, 8)));
        assertFalse(AgeGateTimer.Companion.getInstance().isForceLoginActive());

        type(activity, "19900101");
        press(activity, activity.findViewById(R.id.age_gate_keyboard_continue_btn));
        assertTrue(AgeGateTimer.Companion.getInstance().isForceLoginActive());
        assertSame(activity.getBaseFragment(), activity.getCurrentFragment());
    }

    /** Moves the focus to each digit's key of the pad and presses CENTER. */
    private static void type(MainTvActivity activity, String digits) {
        GridView pad = activity.findViewById(R.id.age_gate_keyboard);
        for (char c : digits.toCharArray()) {
            View key = null;
            for (int i = 0; i < pad.getChildCount(); i++) {
                if (texts(pad.getChildAt(i)).contains(String.valueOf(c))) key = pad.getChildAt(i);
            }
            assertNotNull("key " + c, key);
            press(activity, key);
        }
    }

    private static void press(MainTvActivity activity, View view) {
        assertTrue(view.requestFocus());
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
    }
}
