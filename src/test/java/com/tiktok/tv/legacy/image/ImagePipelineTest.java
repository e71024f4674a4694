/*
 * Checks the app's image start against an HTTP server on this machine. setUp encodes a small blue
 * PNG, serves it under /cover/ only for paths ending in /1.png, counts every request and builds a
 * plain activity to host views. The first test starts the pipeline through FrescoTask, binds a
 * served cover and a missing one to attached views, and compares the shared ImageLoadMonitor
 * counts with values read just before each bind rather than with zero. The second test runs the
 * app's own Application start against BackendServer and checks the colour the avatar draws.
 * tearDown stops the server after each test.
 */
package com.tiktok.tv.legacy.image;

import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.widget.FrameLayout;

import com.bytedance.android.aweme.lite.launch.Shell;
import com.bytedance.android.aweme.lite.launch.TiktokTvApplication;
import com.bytedance.lighten.loader.SmartImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.sun.net.httpserver.HttpServer;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.binding.image.SmartImageBinder;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck;
import com.tiktok.tv.legacy.task.FrescoTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

/**
 * FrescoTask runs the app's image pipeline start (ImagePipelineInit); a cover URL on an HTTP
 * server of this machine is then fetched by the app's fetcher, decoded and shown, and the load
 * monitor counts it; a missing image is counted as a failure. From the start, the home feed shows
 * the author's avatar that the backend replacement serves for the data file's avatar_url.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePipelineTest {
    /**
     * Created fresh in setUp and stopped in tearDown; it is bound to port 0 so the system picks a
     * free port, which is read back when the URLs are built.
     */
    private HttpServer server;
    /**
     * Counts every request to /cover/, served or not; the first test expects exactly one after
     * loading 1.png, so a second fetch of the same URL would fail it.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // A 6 by 4 image filled with blue and compressed losslessly at quality 100; these bytes
        // become the body served for 1.png.
        Bitmap bmp = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] body = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cover/", exchange -> {
            hits.incrementAndGet();
            // Only paths ending in /1.png get the PNG with its exact length; any other cover gets
            // 404 with length -1, meaning no body, and the exchange is closed by hand since no
            // body stream is opened.
            if (exchange.getRequestURI().getPath().endsWith("/1.png")) {
                exchange.getResponseHeaders().add("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Delay 0 stops at once, freeing the port before the next test creates its own server.
        server.stop(0);
    }

    @Test
    public void frescoTaskStartsThePipelineThatLoadsCoversFromTheServer() throws Exception {
        FrescoTask task = new FrescoTask();
        task.run(activity.getApplicationContext());
        // Fresco is checked only after a true result from waitForThread, so the task's thread has
        // had its chance to set the pipeline up.
        assertTrue(task.waitForThread());
        assertTrue(Fresco.hasBeenInitialized());

        // The port comes from the running server, so the URL matches the one chosen at start.
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/cover/";
        SmartImageView view = attachedView();
        // The monitor is a shared singleton whose count may already include earlier loads, so the
        // test looks only for growth past this snapshot.
        long before = ImageLoadMonitor.INSTANCE.getSuccessCount();
        SmartImageBinder.bindCoverImage(view, base + "1.png");
        waitFor(() -> view.getHierarchy().hasImage());
        assertTrue(view.getHierarchy().hasImage());
        // Exactly one request: the load reached the server once, with no retry or second fetch.
        assertEquals(1, hits.get());
        assertTrue(Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(base + "1.png")));
        // Success may be recorded after the image is shown, so it is awaited rather than checked
        // at once.
        waitFor(() -> ImageLoadMonitor.INSTANCE.getSuccessCount() > before);

        // A cover the server does not have: nothing is shown, the monitor counts a failure.
        SmartImageView other = attachedView();
        long failuresBefore = ImageLoadMonitor.INSTANCE.getFailureCount();
        // 2.png makes the server answer 404, which must end as a failure recorded under this exact
        // URL.
        SmartImageBinder.bindCoverImage(other, base + "2.png");
        waitFor(() -> ImageLoadMonitor.INSTANCE.getFailureCount() > failuresBefore);
        assertFalse(other.getHierarchy().hasImage());
        assertEquals(base + "2.png", ImageLoadMonitor.INSTANCE.getLastFailureUrl());
    }

    @Test
    @Config(application = TiktokTvApplication.class)
    public void theStartsHomeFeedShowsTheAuthorsAvatarFromTheBackend() throws Exception {
        try (BackendServer backend = BackendServer.startForApp()) {
            ForceLoginCheck.INSTANCE.disableForceLoginCheck();
            MainTvActivity main = Robolectric.buildActivity(MainTvActivity.class).setup().get();
            Shell.idle();
            Shell.post("splash_screen_video_finished");
            SmartImageView avatar = main.findViewById(R.id.avatar_image);
            waitFor(() -> avatar.getHierarchy().hasImage());
            // the backend's plain image of the author's id: one colour, not the grey placeholder
            Bitmap shown = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
            // The avatar is drawn into a bitmap of its own size and its centre pixel is read.
            avatar.draw(new Canvas(shown));
            int colour = shown.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2);
            // Passes if any two channels differ; a grey pixel has red, green and blue equal, so
            // the grey placeholder fails it. For example (128,128,128) fails, (200,40,40) passes.
            assertTrue(Color.red(colour) != Color.green(colour) || Color.green(colour) != Color.blue(colour));
        }
    }

    /**
     * Each call replaces the activity's content with a new frame holding one 60 by 40 view, so
     * only the latest view stays attached to the window.
     */
    private SmartImageView attachedView() {
        SmartImageView view = new SmartImageView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(60, 40));
        activity.setContentView(root);
        return view;
    }
}
