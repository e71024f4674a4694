/*
 * Renders the TV main activity at 960x540dp with native graphics and checks the pixels under
 * chosen text views. start builds and sets up the activity, lets the shell idle and posts the
 * splash-finished event. idleUntil then waits until the wanted text is bound. screenshot draws the
 * decor view into an ARGB bitmap. assertDrawn maps each text view to window coordinates, checks
 * that it lies inside the bitmap and that more than one colour appears under it, and returns the
 * rect for the overlap checks.
 */
package com.ss.android.ugc.aweme.tv.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ss.android.ugc.aweme.homepage.lite.R;
import com.bytedance.android.aweme.lite.launch.Shell;
import com.ss.android.ugc.aweme.tv.feed.FeedShell;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * From the shell: a screen's screenshot shows its texts, each in its own place on the screen
 * (the home feed's caption lay above the screen, the login splash's texts were stacked on one spot).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ScreenDrawTest extends FeedShell {
    private static MainTvActivity start() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the shell idles.
        MainTvActivity activity = Robolectric.buildActivity(MainTvActivity.class).setup().get();
        Shell.idle();
        Shell.post("splash_screen_video_finished");
        return activity;
    }

    /** Runs the main looper a frame at a time until the condition holds (the feed loads on a background thread). */
    private static void idleUntil(String what, BooleanSupplier condition) {
        Shell.waitFor(what, condition);
        // Gives the main looper another 100 ms after the condition holds, so layout and drawing
        // queued by the bind run before the screenshot is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The text's bounds on the screen: inside the screen and drawn (more than one colour there). */
    private static Rect assertDrawn(Bitmap screen, TextView text) {
        // Window coordinates line up with the decor-view bitmap; a view at (40, 400) sized 300x30
        // gives Rect(40, 400, 340, 430).
        int[] at = new int[2];
        text.getLocationInWindow(at);
        Rect r = new Rect(at[0], at[1], at[0] + text.getWidth(), at[1] + text.getHeight());
        String name = "\"" + text.getText() + "\" at " + r;
        // An empty rect fails here before the pixel loop, and the bounds check keeps getPixel
        // inside the bitmap.
        assertTrue(name + " on the screen", !r.isEmpty() && r.left >= 0 && r.top >= 0
                && r.right <= screen.getWidth() && r.bottom <= screen.getHeight());
        Set<Integer> colours = new HashSet<>();
        // Every pixel in the rect is sampled: a single colour means nothing distinguishable was
        // drawn there, while two or more pass.
        for (int x = r.left; x < r.right; x++) {
            for (int y = r.top; y < r.bottom; y++) {
                colours.add(screen.getPixel(x, y));
            }
        }
        assertTrue(name + " drawn", colours.size() > 1);
        return r;
    }

    private static Bitmap screenshot(MainTvActivity activity) {
        View decor = activity.getWindow().getDecorView();
        // Sized to the decor view, so the coordinates from getLocationInWindow index straight into
        // it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void homeFeedScreenshotShowsTheVideoCaption() throws Exception {
        MainTvActivity activity = start();
        TextView author = activity.findViewById(R.id.username_text);
        TextView description = activity.findViewById(R.id.description_text);
        // The views are read inside the lambda, so a missing view keeps the condition false
        // instead of throwing.
        idleUntil("caption bound", () -> author != null && author.getText().length() > 0);
        Bitmap screen = screenshot(activity);
        // Both rects must pass the drawn check first, so empty or off-screen text cannot pass
        // simply by not intersecting.
        assertFalse(Rect.intersects(assertDrawn(screen, author), assertDrawn(screen, description)));
    }

    @Test
    public void loginSplashScreenshotShowsItsTextsApart() throws Exception {
        // Enabled before the activity is built, so the start shows the login splash instead of the
        // feed.
        ForceLoginCheck.INSTANCE.enableForceLoginCheck();
        MainTvActivity activity = start();
        TextView link = activity.findViewById(R.id.link_tiktok);
        TextView guest = activity.findViewById(R.id.browse_as_guest);
        TextView otp = activity.findViewById(R.id.otp_code_content);
        // The wait needs only the link view and a filled OTP code; the guest text is checked for
        // drawing but is not waited on.
        idleUntil("login splash shown", () -> link != null && otp != null && otp.getText().length() > 0);
        Bitmap screen = screenshot(activity);
        Rect l = assertDrawn(screen, link);
        Rect g = assertDrawn(screen, guest);
        Rect o = assertDrawn(screen, otp);
        // All three pairs are compared, and any single overlap fails the test.
        assertFalse(Rect.intersects(l, g) || Rect.intersects(l, o) || Rect.intersects(g, o));
    }
}
