/*
 * Robolectric checks, with native graphics, that an image URL bound to a SmartImageView through
 * SmartImageBinder is decoded and shown. Each test starts a real Activity and runs Lighten.init
 * with it. The first test writes a small PNG to a temporary folder, binds its file URI, and waits
 * until the view hierarchy reports an image and Fresco's pipeline holds the bitmap in its memory
 * cache. The second binds a missing file and then null, and after a bounded wait checks that
 * nothing was shown or cached.
 */
package com.bytedance.lighten;

import static com.bytedance.android.aweme.lite.launch.Shell.idle;
import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.FrameLayout;

import com.bytedance.lighten.core.Lighten;
import com.bytedance.lighten.loader.SmartImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ss.android.ugc.aweme.tv.binding.image.SmartImageBinder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * An image URL given to a SmartImageView through the app's binding adapter is fetched, decoded
 * and shown by Fresco behind the Lighten replacement.
 */
@RunWith(RobolectricTestRunner.class)
// A plain Application: these check the UI kit on its own, not the app start.
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartImageLoadTest {
    /**
     * JUnit deletes this folder after each test, so image files never carry over from one test to
     * the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Initialised in setUp, before any SmartImageView is created or bound in the tests.
        Lighten.init(activity);
    }

    @Test
    public void bindImageLoadsTheUrlIntoTheView() throws Exception {
        File png = tmp.newFile("cover.png");
        // An 8 by 6 bitmap filled red and written as PNG at quality 100; any decodable image file
        // would serve.
        Bitmap bmp = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(png);

        SmartImageView view = new SmartImageView(activity);
        FrameLayout root = new FrameLayout(activity);
        // A fixed 80 by 60 size inside an attached layout, so the view has real bounds when the
        // image arrives.
        root.addView(view, new FrameLayout.LayoutParams(80, 60));
        activity.setContentView(root);
        assertFalse(view.getHierarchy().hasImage());

        SmartImageBinder.bindImage(view, uri.toString());
        // Loading finishes later, so the test waits for the hierarchy to report an image instead
        // of asserting right after the bind.
        waitFor(() -> view.getHierarchy().hasImage());

        assertTrue(view.getHierarchy().hasImage());
        assertTrue(Fresco.getImagePipeline().isInBitmapMemoryCache(uri));
    }

    @Test
    public void missingFileShowsNoImage() throws Exception {
        SmartImageView view = new SmartImageView(activity);
        activity.setContentView(view);
        Uri uri = Uri.fromFile(new File(tmp.getRoot(), "absent.png"));
        SmartImageBinder.bindImage(view, uri.toString());
        // a null URL leaves the view alone
        SmartImageBinder.bindImage(view, null);
        // A failed load gives no signal to wait for, so the test idles and sleeps 20 times for 20
        // ms, about 400 ms, so that any load still running can land before the asserts.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(20);
        }
        assertFalse(view.getHierarchy().hasImage());
        assertFalse(Fresco.getImagePipeline().isInBitmapMemoryCache(uri));
    }
}
