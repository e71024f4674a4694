/*
 * Robolectric tests of the settings page, driven through the shell set up by FeedShell, whose
 * backend records the calls it receives. openSettings posts the splash-finished and settings
 * events, then checks that the current fragment is SettingsPanelFragment. panel returns whatever
 * fragment fills the second container, which a menu item replaces when it gains focus. Tests move
 * focus with requestFocus and idle, or with Shell.key presses, then inspect that panel. setUp
 * clears AppContextHolder's stored Application before each test.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel;

import static com.bytedance.android.aweme.lite.launch.Shell.idle;
import static com.bytedance.android.aweme.lite.launch.Shell.key;
import static com.bytedance.android.aweme.lite.launch.Shell.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import com.bytedance.ies.ugc.appcontext.AppContextHolder;
import com.bytedance.android.aweme.lite.launch.Shell;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.feed.LaunchModeResolver;
import com.ss.android.ugc.aweme.tv.account.business.fragment.LoginSplashFragmentV2;
import com.ss.android.ugc.aweme.tv.feed.FeedShell;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;
import com.ss.android.ugc.aweme.tv.settings.debug.DebugSettings;
import com.ss.android.ugc.aweme.tv.settings.pannel.c.LanguagePanelFragment;
import com.ss.android.ugc.aweme.tv.settings.pannel.debug.DebugUtilitiesPanelAlt;
import com.ss.android.ugc.aweme.tv.utils.LocaleUtils;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From the shell: the side nav's settings command opens the settings page, each menu
 * item shows its panel, a language picked in its panel restarts the shell in that language, and
 * five RIGHT presses on the copyright item turn on the developer menu, whose device info shows the
 * manifest's version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SettingsPanelTest extends FeedShell {

    @Before
    public void setUp() throws Exception {
        // AppContextHolder keeps the first Application it saw; each Robolectric test has its own.
        Field app = AppContextHolder.class.getDeclaredField("sApplication");
        app.setAccessible(true);
        // The field is static, so set takes null as its target object.
        app.set(null, null);
    }

    /** The shell after its splash, on the settings page as the side nav's Settings entry opens it. */
    private static SettingsPanelFragment openSettings(MainTvActivity activity) {
        post("splash_screen_video_finished");
        post("settings");
        Fragment page = activity.getCurrentFragment();
        // The message is the fragment's string form, so a failure names what was shown instead.
        assertTrue(String.valueOf(page), page instanceof SettingsPanelFragment);
        return (SettingsPanelFragment) page;
    }

    private static Fragment panel(SettingsPanelFragment settings) {
        // Null until a menu item has placed a panel.
        return settings.getChildFragmentManager().findFragmentById(R.id.second_fragment_container);
    }

    /** The texts a Compose panel under the view shows (its semantics tree). */
    private static List<String> composeTexts(View v) {
        List<String> out = new ArrayList<>();
        // A Compose host keeps its texts in semantics nodes rather than child Views, so recursion
        // stops there. Plain ViewGroups are walked child by child, and other views add nothing.
        if (v instanceof RootForTest) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(((RootForTest) v).getSemanticsOwner(), false, true)) {
                List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
                // A node's Text property is a list, and every entry in it is added.
                if (text != null) text.forEach(t -> out.add(t.getText()));
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(composeTexts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static View focused(MainTvActivity activity) {
        // Searches the whole window for the focused view; the result is null when nothing holds
        // focus.
        return activity.getWindow().getDecorView().findFocus();
    }

    @Test
    public void eachMenuItemShowsItsPanel() {
        MainTvActivity activity = Robolectric.buildActivity(MainTvActivity.class).setup().get();
        idle();
        // Shown to an account whose region blocks it (the feed sets this).
        MainTvActivity.getFeedViewModel().getRegionBlockedLiveData().setValue(true);
        SettingsPanelFragment settings = openSettings(activity);
        View language = settings.getView().findViewById(R.id.language);
        // Focus alone selects a menu item: the language panel appears without a click.
        language.requestFocus();
        idle();
        assertTrue(panel(settings) instanceof LanguagePanelFragment);

        Class<?>[] below = {
            AccountRegionPanel.class, HelpCenterFragment.class, SafetyCenterFragment.class, ReportProblemFragment.class,
            TermsOfUseFragment.class, CommunityGuidelinesPanel.class, PrivacyPolicyFragment.class,
            CopyrightPolicyPanel.class,
        };
        // One DOWN per entry, in this order. Each press must replace the panel with the next one
        // and leave it resumed.
        for (Class<?> expected : below) {
            key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
            assertEquals(expected, panel(settings).getClass());
            assertTrue(panel(settings).isResumed());
        }
        // The legal and help panels show their texts.
        ViewGroup shown = (ViewGroup) panel(settings).getView();
        assertEquals(activity.getString(R.string.tv_settings_copyrightpolicy_title),
                ((TextView) shown.findViewById(R.id.help_content)).getText().toString());
    }

    @Test
    public void pickedLanguageRestartsTheShellInThatLanguage() {
        MainTvActivity activity = Robolectric.buildActivity(MainTvActivity.class).setup().get();
        idle();
        SettingsPanelFragment settings = openSettings(activity);
        settings.getView().findViewById(R.id.language).requestFocus();
        idle();
        // RIGHT moves focus from the menu into the panel, onto the first language row.
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        ViewGroup rows = panel(settings).getView().findViewById(R.id.language_item_container);
        assertTrue(rows.getChildAt(0).hasFocus());
        // Presses DOWN until the focused row's name is Deutsch.
        while (!"Deutsch".contentEquals(((TextView) focused(activity).findViewById(R.id.language_name)).getText())) {
            key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);

        assertEquals(Locale.GERMANY, LocaleUtils.INSTANCE.getLocaleSelection().load());
        // Picking a language stores it, finishes this activity and starts MainTvActivity again.
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTvActivity.class.getName(), restart.getComponent().getClassName());
        // Clears the recorded calls before the restart, so the language checks below see only the
        // new activity's requests.
        backend.clearCalls();
        // Passes the restart intent to the new activity, as the system would deliver it.
        MainTvActivity again = Robolectric.buildActivity(MainTvActivity.class, restart).setup().get();
        idle();
        assertEquals(Locale.GERMANY, again.getResources().getConfiguration().getLocales().get(0));
        assertEquals(Locale.GERMANY, LocaleUtils.INSTANCE.getCurrentLocale());
        // It lands where the launch mode says: signed out, with the login check on, the login splash;
        // its requests ask in German.
        assertEquals(LaunchModeResolver.LaunchMode.LOGIN_SPLASH, LaunchModeResolver.INSTANCE.resolveLaunchMode());
        assertEquals(LoginSplashFragmentV2.class, again.getCurrentFragment().getClass());
        // Waits for at least one request with a language parameter. The next line treats a missing
        // parameter as de, so only a request with another language fails.
        Shell.waitFor(() -> backend.calls().stream().anyMatch(c -> !c.param("language", "").isEmpty()));
        assertTrue(backend.calls().stream().allMatch(c -> "de".equals(c.param("language", "de"))));
        // The restart skips the splash and its language panel marks the new choice.
        SettingsPanelFragment settingsAgain = openSettings(again);
        ViewGroup rowsAgain = panel(settingsAgain).getView().findViewById(R.id.language_item_container);
        // Only the Deutsch row may show its select mark; every other row's mark must not be
        // visible.
        for (int i = 0; i < rowsAgain.getChildCount(); i++) {
            View row = rowsAgain.getChildAt(i);
            boolean german = "Deutsch".contentEquals(((TextView) row.findViewById(R.id.language_name)).getText());
            assertEquals(german, row.findViewById(R.id.language_select).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void fiveRightPressesOnCopyrightOpenTheDeveloperMenu() {
        MainTvActivity activity = Robolectric.buildActivity(MainTvActivity.class).setup().get();
        idle();
        SettingsPanelFragment settings = openSettings(activity);
        View root = settings.getView();
        root.findViewById(R.id.copyright).requestFocus();
        idle();
        for (int i = 0; i < 4; i++) {
            key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
            root.findViewById(R.id.copyright).requestFocus();
            idle();
        }
        // After four presses the switch is still off and device info is hidden, so the fifth press
        // is the one that turns it on.
        assertFalse(DebugSettings.INSTANCE.isSwitchEnabled("debug_mode"));
        assertEquals(View.GONE, root.findViewById(R.id.device_info).getVisibility());
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);

        assertTrue(DebugSettings.INSTANCE.isSwitchEnabled("debug_mode"));
        // Gives the main looper 100 ms so the developer menu can appear after the switch flips.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, root.findViewById(R.id.developer_menu_heading).getVisibility());
        // Focus moves to device info without any further key press.
        assertSame(root.findViewById(R.id.device_info), focused(activity));
        assertTrue(panel(settings) instanceof DebugUtilitiesPanelAlt);
        // Its device info shows the version the manifest gives.
        assertTrue(composeTexts(panel(settings).getView()).stream().anyMatch(t -> t.contains("V12.3.7.1")));
        // Not a local test build: the debug menu and the environment stay hidden.
        assertEquals(View.GONE, root.findViewById(R.id.debug_menu).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.environment).getVisibility());
        assertNotNull(panel(settings).getView());
    }
}
