package com.bytedance.android.aweme.lite.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The start on a phone of 360 by 740 dp, followed by touch: the sign-in page and its tabs, the feed as a guest with
 * its comments, more menu and report pane, the author's profile, the side nav's feedback and settings pages, and a
 * search typed on the search page's keyboard.
 * Each touch reaches its control, and no screen on the way shows a control or text that is 0 px, off the screen or
 * covered.
 */
@Config(qualifiers = Launcher.PHONE)
public class PhoneWalkTest extends Launcher {

    @Test
    @Override
    public void run() throws Exception {
        // The side nav shows its entries' first letters: F@4 is Feedback, S@3 Settings, S Search.
        start("TAP:Link your account,TAP:Website,BACK,TAP:Browse as guest,BACK,TAP:#comment_menu,WAIT,BACK,"
                + "TAP:#more_menu,TAP:Report,BACK,BACK,TAP:#profile_menu,BACK,TAP:F@4,TAP:App problems,"
                + "TAP:S@3,TAP:Community Guidelines,TAP:S,TAP:K,TAP:I,TAP:M,TAP:kid kim,WAIT");
        assertEquals(List.of(), screenFaults);
        assertTrue(screen, screen.contains("SearchResultsPageFragment") && screen.contains("Kid Kim"));
    }
}
