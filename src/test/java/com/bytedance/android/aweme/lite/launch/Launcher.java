package com.bytedance.android.aweme.lite.launch;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.tv.media.MediaManager;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): does what Android does when the user opens the app on a TV. Robolectric creates
 * the Application from the manifest; this starts the manifest's ContentProviders, launches the launcher activity
 * from its launcher intent (or from the link -Duri, or a Cast LOAD of the file -Dcast; its window given the focus, as
 * on a device), then plays the remote-control keys of -Dkeys (UP, DOWN, LEFT, RIGHT, CENTER, BACK, MENU, PLAY; WAIT
 * lets a second of real time pass; TEXT:words types the words into the focused text field) and after each prints
 * what the screen shows and saves a screenshot under target/screens/. -Dscreen=phone starts on a phone of 360 by 740 dp
 * in touch mode, where TAP:target touches a view (an id's name after #, or a shown text) and fails when it is 0 px,
 * off the screen or covered; -Dviews=true prints each shown view's size and place. When the app ends its process to restart (ProcessExit), the start goes on as Android would: the
 * old process's activities are gone and the activity the app started before it exited is shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class Launcher {
    private int shot;
    private ActivityController<? extends Activity> controller;
    private final List<ActivityController<? extends Activity>> alive = new ArrayList<>();
    private final ProcessExit exit = new ProcessExit();
    /** The faults (see faults(View)) of each screen shown, with the key after which it showed. */
    protected final List<String> screenFaults = new ArrayList<>();
    /** What the last screen showed, as printed: its page, focused view and texts. */
    protected String screen;
    /** A phone's screen, for -Dscreen=phone. */
    public static final String PHONE = "w360dp-h740dp-port-xhdpi";

    /**
     * Android ends the app's process when the app exits (AppRestarter exits after starting its launch activity):
     * here the JVM has to stay, so the exit throws instead and is noted.
     */
    public static final class ProcessExit extends SecurityManager {
        private volatile boolean exited;

        @Override
        public void checkPermission(Permission perm) { }

        @Override
        public void checkExit(int status) {
            exited = true;
            throw new SecurityException("process exit " + status);
        }

        /** True once for each exit of the app's process. */
        public boolean exited() {
            boolean e = exited;
            exited = false;
            return e;
        }
    }

    @Test
    public void run() throws Exception {
        System.setSecurityManager(exit);
        try {
            if ("phone".equals(System.getProperty("screen"))) {
                RuntimeEnvironment.setQualifiers(PHONE);
            }
            start(System.getProperty("keys", ""));
        } finally {
            System.setSecurityManager(null);
        }
    }

    /** Starts the app and plays the keys; on a TV's screen out of touch mode, as a remote leaves it. */
    protected void start(String keys) throws Exception {
        boolean tv = (RuntimeEnvironment.getApplication().getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_TYPE_MASK) == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION;
        InstrumentationRegistry.getInstrumentation().setInTouchMode(!tv);
        ComposeFrames.endInfiniteAnimations();
        Application app = RuntimeEnvironment.getApplication();
        startProviders(app);
        Intent launch = startIntent(app);
        if (launch == null) {
            System.out.println("[start] the manifest names no activity for the start");
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(cls, launch).setup().windowFocusChanged(true);
        alive.add(controller);
        settle();
        Activity activity = current();
        show(activity, "start");
        // TEXT:words (up to the next comma) is one key; the others are split at commas and spaces.
        List<String> list = new ArrayList<>();
        for (String item : keys.split(",")) {
            String t = item.trim();
            boolean whole = t.regionMatches(true, 0, "TEXT:", 0, 5) || t.regionMatches(true, 0, "TAP:", 0, 4);
            list.addAll(whole ? List.of(t) : List.of(t.split("\\s+")));
        }
        for (String key : list) {
            if (key.isEmpty() || key.startsWith("$")) {
                continue;
            }
            if (key.equalsIgnoreCase("WAIT")) {
                waitASecond();
            } else if (key.regionMatches(true, 0, "TEXT:", 0, 5)) {
                typeText(keyWindow(activity), key.substring(5));
                settle();
            } else if (key.regionMatches(true, 0, "TAP:", 0, 4)) {
                tap(key.substring(4));
                settle();
            } else {
                press(activity, key.toUpperCase());
                settle();
            }
            activity = current();
            show(activity, key);
        }
    }

    public static void startProviders(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers == null) {
            return;
        }
        for (ProviderInfo p : info.providers) {
            @SuppressWarnings("unchecked")
            Class<? extends ContentProvider> c = (Class<? extends ContentProvider>) Class.forName(p.name);
            Robolectric.setupContentProvider(c, p.authority);
        }
    }

    static Intent launcherIntent(Application app) {
        for (String category : new String[] {Intent.CATEGORY_LEANBACK_LAUNCHER, Intent.CATEGORY_LAUNCHER}) {
            Intent i = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(i, 0);
            if (!found.isEmpty()) {
                return i.setClassName(app, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        return null;
    }

    /**
     * The start's intent, resolved through the manifest as Android does: a VIEW of -Duri, a Cast LOAD of the
     * request in the file -Dcast (the JSON a sender sends, to the stand-in MediaManager's intent), or the
     * launcher intent.
     */
    static Intent startIntent(Application app) throws Exception {
        String uri = System.getProperty("uri");
        String cast = System.getProperty("cast");
        Intent i;
        if (uri != null) {
            i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        } else if (cast != null) {
            String json = new String(Files.readAllBytes(Paths.get(cast)), StandardCharsets.UTF_8);
            i = new Intent(MediaManager.ACTION_LOAD)
                    .putExtra(MediaManager.EXTRA_LOAD_REQUEST_DATA, MediaLoadRequestData.fromJson(new JSONObject(json)))
                    .putExtra(MediaManager.EXTRA_SENDER_ID, "launcher");
        } else {
            return launcherIntent(app);
        }
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        return found.isEmpty() ? null
                : i.setClassName(app, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Follows the activities the app started, as the screen would: the one started last is shown and takes the keys.
     * After the app's process exited, its activities are gone first.
     */
    private Activity current() throws Exception {
        if (exit.exited()) {
            System.out.println("[start] the app ended its process; the activity it started comes up in a new one");
            for (ActivityController<? extends Activity> c : alive) {
                c.close();
            }
            alive.clear();
        }
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next.getComponent() != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> last = alive.isEmpty() ? null : controller.pause();
            controller = Robolectric.buildActivity(cls, next).setup().windowFocusChanged(true);
            alive.add(controller);
            if (last != null) {
                last.stop();
                if (last.get().isFinishing()) {
                    alive.remove(last.destroy());
                }
            }
            settle();
        }
        return controller.get();
    }

    /**
     * TEXT:words: the words go into the focused text field as the TV's keyboard (an input method) puts
     * them there, committed through the field's input connection.
     */
    public static void typeText(Window window, String text) {
        View focused = window.getDecorView().findFocus();
        if (focused == null || !focused.onCheckIsTextEditor()) {
            throw new IllegalStateException("TEXT: no text field has the focus");
        }
        InputConnection connection = focused.onCreateInputConnection(new EditorInfo());
        connection.commitText(text, 1);
    }

    /** WAIT: a second of real time passes with the main looper running (e.g. for the phone's side of a sign-in). */
    private static void waitASecond() throws InterruptedException {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private static void press(Activity activity, String key) {
        int code;
        switch (key) {
            case "UP": code = KeyEvent.KEYCODE_DPAD_UP; break;
            case "DOWN": code = KeyEvent.KEYCODE_DPAD_DOWN; break;
            case "LEFT": code = KeyEvent.KEYCODE_DPAD_LEFT; break;
            case "RIGHT": code = KeyEvent.KEYCODE_DPAD_RIGHT; break;
            case "CENTER": case "OK": case "ENTER": code = KeyEvent.KEYCODE_DPAD_CENTER; break;
            case "BACK": code = KeyEvent.KEYCODE_BACK; break;
            case "MENU": code = KeyEvent.KEYCODE_MENU; break;
            case "PLAY": code = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE; break;
            default: throw new IllegalArgumentException("unknown key " + key);
        }
        Window window = keyWindow(activity);
        boolean handled = pressKey(window, code);
        if (code == KeyEvent.KEYCODE_BACK && !handled && window == activity.getWindow()) {
            activity.onBackPressed();
        }
    }

    /** The window that takes the keys: an open dialog's, over the activity's. */
    private static Window keyWindow(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow();
    }

    /**
     * Presses a key as a device does: its down event, the focus moved when no view took that, its up
     * event. True when a view took either event.
     */
    public static boolean pressKey(Activity activity, int code) {
        return pressKey(activity.getWindow(), code);
    }

    private static boolean pressKey(Window window, int code) {
        long now = SystemClock.uptimeMillis();
        boolean handled = window.getCallback().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        if (!handled) {
            moveFocus(window, code);
        }
        return window.getCallback().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0)) || handled;
    }

    /** What the window's input stage does on a device when no view takes an arrow key's down event. */
    public static void moveFocus(Activity activity, int code) {
        moveFocus(activity.getWindow(), code);
    }

    private static void moveFocus(Window window, int code) {
        int direction = direction(code);
        View focused = window.getDecorView().findFocus();
        if (direction == 0 || focused == null) {
            return;
        }
        View next = focused.focusSearch(direction);
        if (next != null) {
            Rect r = new Rect();
            focused.getFocusedRect(r);
            ViewGroup decor = (ViewGroup) window.getDecorView();
            decor.offsetDescendantRectToMyCoords(focused, r);
            decor.offsetRectIntoDescendantCoords(next, r);
            next.requestFocus(direction, r);
        }
    }

    private static int direction(int code) {
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP: return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT: return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return View.FOCUS_RIGHT;
            default: return 0;
        }
    }

    private static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
    }

    private void show(Activity activity, String after) throws Exception {
        View decor = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("[screen after " + after + "] page: " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    out.append(" > ").append(f.getClass().getSimpleName());
                }
            }
        }
        View focused = keyWindow(activity).getDecorView().findFocus();
        out.append("\n  focused: ").append(focused == null ? "none" : describe(focused));
        List<String> texts = new ArrayList<>();
        List<View> windows = rootViews();
        for (View root : windows.subList(windows.indexOf(decor), windows.size())) {
            collectTexts(root, texts);
        }
        out.append("\n  texts: ").append(texts);
        System.out.println(out);
        screen = out.toString();
        for (View root : windows.subList(windows.indexOf(decor), windows.size())) {
            if (!root.isAttachedToWindow()) {
                continue;
            }
            if (Boolean.getBoolean("views")) {
                printViews(root, place(root), "    ");
            }
            if (root.getVisibility() == View.VISIBLE) {
                for (String fault : faults(root)) {
                    System.out.println("  fault: " + fault);
                    screenFaults.add("after " + after + ": " + fault);
                }
            }
        }
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            // A TextureView shows its frames through the hardware renderer only: drawn in software its
            // layer is left unfilled (white here). The video engine here draws no frames, so it is
            // filled black, as an empty video surface shows on a device.
            fillTextureViews(decor);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            // The windows the app opened over the activity (dialogs, popups) are drawn on top at their
            // place on the screen, the screen under a dialog dimmed as the window asks.
            for (View root : windows.subList(windows.indexOf(decor) + 1, windows.size())) {
                if (!root.isAttachedToWindow() || root.getVisibility() != View.VISIBLE || root.getWidth() == 0) {
                    continue;
                }
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                }
                // Robolectric puts every window at the screen's corner: it is placed by its gravity.
                Rect place = place(root);
                fillTextureViews(root);
                canvas.save();
                canvas.translate(place.left, place.top);
                root.draw(canvas);
                canvas.restore();
            }
            File dir = new File("target/screens");
            dir.mkdirs();
            File file = new File(dir, String.format("%02d-%s.png", shot++, after.toLowerCase().replaceAll("[^a-z0-9]+", "-")));
            try (FileOutputStream o = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            System.out.println("  screenshot: " + file.getPath());
        }
    }

    /**
     * TAP:target: a finger touches the middle of the first shown view, in the topmost window that has one, that has
     * the id's name (#name) or shows the text (one that takes touches first; TAP:target@N the Nth), as the screen sends the touch to that window. Fails when the view is 0 px, lies off the screen, or
     * another view that takes touches covers its middle. A target not yet shown is waited for up to five seconds.
     */
    public static void tap(String target) throws Exception {
        List<View> windows = null;
        View found = null;
        // What the screen fetches off the main thread may show a moment later: up to five seconds are waited for it.
        for (int tries = 0; found == null && tries <= 5; tries++) {
            if (tries > 0) {
                waitASecond();
            }
            windows = rootViews();
            for (int i = windows.size() - 1; i >= 0 && found == null; i--) {
                if (windows.get(i).isAttachedToWindow() && windows.get(i).getVisibility() == View.VISIBLE) {
                    found = findShown(windows.get(i), target);
                }
            }
        }
        if (found == null) {
            throw new AssertionError("TAP: nothing shown is " + target);
        }
        View root = found.getRootView();
        if (found.getWidth() == 0 || found.getHeight() == 0) {
            throw new AssertionError("TAP: " + describe(found) + " is 0 px (" + found.getWidth() + "x" + found.getHeight() + ")");
        }
        int[] at = new int[2];
        found.getLocationInWindow(at);
        float x = at[0] + found.getWidth() / 2f;
        float y = at[1] + found.getHeight() / 2f;
        Rect place = place(root);
        if (!screenBounds(windows).contains((int) x + place.left, (int) y + place.top) || !found.isShown()) {
            throw new AssertionError("TAP: " + describe(found) + " is off the screen at " + (x + place.left) + "," + (y + place.top));
        }
        View taker = touchTaker(root, x, y);
        if (taker == null || !(isWithin(taker, found) || isWithin(found, taker))) {
            throw new AssertionError("TAP: " + describe(found) + " is covered by " + (taker == null ? "nothing that takes it" : describe(taker)));
        }
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The first shown view with the id's name or text that takes touches (or is in one that does), else the first;
     * with "@N" after the target, the Nth.
     */
    private static View findShown(View root, String target) {
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)@(\\d+)").matcher(target);
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        List<View> found = new ArrayList<>();
        collectShown(root, nth.matches() ? nth.group(1) : target, found);
        List<View> touchable = new ArrayList<>();
        for (View v : found) {
            for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
                if (((View) p).isClickable()) {
                    touchable.add(v);
                    break;
                }
            }
        }
        List<View> from = touchable.isEmpty() ? found : touchable;
        return from.size() < n ? null : from.get(n - 1);
    }

    private static void collectShown(View v, String target, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean byId = target.startsWith("#") && v.getId() != View.NO_ID && idName(v).equals(target.substring(1));
        if (byId || v instanceof TextView && ((TextView) v).getText().toString().equals(target)) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectShown(((ViewGroup) v).getChildAt(i), target, found);
            }
        }
    }

    /** The view that a touch at (x, y) of its window goes to: the topmost one there that takes touches. */
    private static View touchTaker(View v, float x, float y) {
        if (v.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= v.getWidth() || y >= v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                View taker = touchTaker(c, x + g.getScrollX() - c.getLeft() - c.getTranslationX(),
                        y + g.getScrollY() - c.getTop() - c.getTranslationY());
                if (taker != null) {
                    return taker;
                }
            }
        }
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    private static boolean isWithin(View inner, View outer) {
        for (Object v = inner; v instanceof View; v = ((View) v).getParent()) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    /** Where the window of this root view lies on the screen, placed by its gravity as the window manager places it. */
    private static Rect place(View root) throws Exception {
        if (!(root.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return new Rect(0, 0, root.getWidth(), root.getHeight());
        }
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
        Rect place = new Rect();
        Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.START : lp.gravity, root.getWidth(), root.getHeight(),
                screenBounds(rootViews()), lp.x, lp.y, place);
        return place;
    }

    /** The screen: the bounds of the bottom window (the first activity's, full screen). */
    private static Rect screenBounds(List<View> windows) {
        return new Rect(0, 0, windows.get(0).getWidth(), windows.get(0).getHeight());
    }

    /**
     * The shown controls (views that take touches) and texts of the window that are 0 px, or lie off the screen
     * while no scrolling list or pager holds them, and the controls whose middle another control covers.
     */
    public static List<String> faults(View root) throws Exception {
        List<String> out = new ArrayList<>();
        collectFaults(root, root, place(root), screenBounds(rootViews()), false, out);
        return out;
    }

    private static void collectFaults(View root, View v, Rect place, Rect screen, boolean scrolled, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.isClickable() || v instanceof TextView && ((TextView) v).getText().length() > 0) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            Rect r = new Rect(at[0] + place.left, at[1] + place.top, at[0] + place.left + v.getWidth(), at[1] + place.top + v.getHeight());
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                out.add(describe(v) + " is 0 px (" + v.getWidth() + "x" + v.getHeight() + ")");
            } else if (!scrolled && !screen.contains(r)) {
                out.add(describe(v) + " is off the screen at " + r.toShortString());
            } else if (v.isClickable()) {
                View taker = touchTaker(root, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
                if (taker != null && !isWithin(taker, v) && !isWithin(v, taker)) {
                    out.add(describe(v) + " is covered by " + describe(taker));
                }
            }
        }
        if (v instanceof ViewGroup) {
            boolean scrolls = scrolled || v instanceof android.widget.ScrollView || v instanceof android.widget.HorizontalScrollView
                    || v instanceof androidx.core.widget.NestedScrollView || v instanceof androidx.recyclerview.widget.RecyclerView
                    || v instanceof androidx.viewpager.widget.ViewPager || v instanceof android.widget.AbsListView;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectFaults(root, ((ViewGroup) v).getChildAt(i), place, screen, scrolls, out);
            }
        }
    }

    /** -Dviews=true: each shown view with its size and its place on the screen, nested as laid out. */
    private static void printViews(View v, Rect place, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        System.out.println(indent + describe(v) + " " + v.getWidth() + "x" + v.getHeight() + " at "
                + (at[0] + place.left) + "," + (at[1] + place.top));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printViews(((ViewGroup) v).getChildAt(i), place, indent + "  ");
            }
        }
    }

    /** The root views of all windows, bottom to top. */
    @SuppressWarnings("unchecked")
    private static List<View> rootViews() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(instance));
    }

    private static void fillTextureViews(View v) {
        if (v instanceof TextureView) {
            v.setDrawingCacheBackgroundColor(Color.BLACK);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                fillTextureViews(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static String describe(View v) {
        String id = v.getId() == View.NO_ID ? "" : "#" + idName(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        Class<?> c = v.getClass().isAnonymousClass() ? v.getClass().getSuperclass() : v.getClass();
        return c.getSimpleName() + id + text;
    }

    /** The id's resource name, or its number when it has none (an id the code made). */
    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return String.valueOf(v.getId());
        }
    }

    private static void collectTexts(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
