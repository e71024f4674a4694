/*
 * Inflates the app's data binding layouts under Robolectric and checks the bindings that
 * DataBindingUtil returns. setUp builds a themed activity, takes its inflater and calls
 * BindingMappers.install before any test inflates, so every test resolves layouts through the same
 * mapper chain. One test walks every layout the mapper lists and uses reflection to check the
 * class, the root tag and the view fields. The others each check one case: a bound variable, the
 * field-to-id wiring, attachToRoot, a plain layout and the error states of the GenericFeedback
 * widget.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.BR;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.GenericFeedback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's data bindings inflate from their layouts through DataBindingUtil's merged mapper and
 * bind their variables into the views.
 */
@RunWith(RobolectricTestRunner.class)
// A plain Application: these check the UI kit on its own, not the app start.
@Config(application = Application.class)
public class DataBindingLayoutsTest {
    private Activity activity;
    private LayoutInflater inflater;

    @Before
    public void setUp() throws Exception {
        // setup() drives the activity through its start lifecycle so its resources and theme are
        // ready before anything is inflated.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before the inflater is taken from this activity, so every inflation
        // below uses a context that carries it.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar);
        inflater = LayoutInflater.from(activity);
        // This must run before any DataBindingUtil call in the tests; each test gets a freshly
        // built activity and a fresh install.
        BindingMappers.install(activity);
    }

    /** One pass over the mapper's layouts: each compiled binding inflates, finds its views and binds. */
    @Test
    public void everyMappedLayoutInflatesAndFindsItsViews() throws Exception {
        Map<String, String> layouts = BindingMappers.mappedLayouts();
        // The mapper must list exactly 121 layout-to-class entries, so adding or removing a
        // binding layout means changing this count.
        assertEquals(121, layouts.size());
        List<String> missingClass = new ArrayList<>();
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (Map.Entry<String, String> e : layouts.entrySet()) {
            Class<?> cls;
            try {
                // A mapped binding class that is not on the test classpath is recorded and skipped
                // rather than failed; those names are only printed at the end.
                cls = Class.forName(e.getValue());
            } catch (ClassNotFoundException notCompiled) {
                missingClass.add(e.getValue());
                continue;
            }
            // Resolves the layout id from its resource name in the activity's package.
            int layoutId = activity.getResources().getIdentifier(e.getKey(), "layout", activity.getPackageName());
            ViewDataBinding binding;
            try {
                // attachToRoot is false, so the throwaway FrameLayout only supplies layout params
                // and the root stays detached.
                binding = DataBindingUtil.inflate(inflater, layoutId, new FrameLayout(activity), false);
            } catch (RuntimeException | LinkageError ex) {
                // Both RuntimeException and LinkageError are caught so that one broken layout does
                // not stop the pass. The cause chain is walked to its deepest link so the report
                // shows the real error, not a wrapper.
                Throwable root = ex;
                while (root.getCause() != null) root = root.getCause();
                failures.add(e.getKey() + ": " + root);
                continue;
            }
            assertNotNull(e.getKey(), binding);
            // The mapper must pick exactly the mapped class, not a subclass or a sibling.
            assertEquals(e.getKey(), cls, binding.getClass());
            // The root view must be tagged so that getBinding on it returns this same binding.
            assertEquals(e.getKey(), binding, DataBindingUtil.getBinding(binding.getRoot()));
            // Walks from the concrete class up to ViewDataBinding, so fields declared in base
            // binding classes are checked too. The loop ends because cls equals the class of
            // binding, which is a ViewDataBinding.
            for (Class<?> c = cls; c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    // Only public final instance fields typed as a View or a nested binding count.
                    // Each must have been found during inflation, and a null names both the layout
                    // and the field.
                    if (Modifier.isPublic(f.getModifiers()) && Modifier.isFinal(f.getModifiers())
                            && !Modifier.isStatic(f.getModifiers())
                            && (View.class.isAssignableFrom(f.getType()) || ViewDataBinding.class.isAssignableFrom(f.getType()))) {
                        assertNotNull(e.getKey() + "." + f.getName(), f.get(binding));
                    }
                }
            }
            checked++;
        }
        // Classes that are not compiled are only logged here; they never fail the test.
        System.out.println("data binding: " + checked + " layouts checked; not compiled yet: " + missingClass);
        assertTrue("layouts that did not inflate: " + failures, failures.isEmpty());
        // Guards against a pass where every class was missing and nothing was checked.
        assertTrue(checked > 0);
    }

    /** generic_feedback: a variable set by id lands in its text view; an unknown id is refused. */
    @Test
    public void variableBindsIntoItsView() {
        // For this layout the mapper must return an IconTextItemBinding; the cast fails on any
        // other class.
        IconTextItemBinding binding = (IconTextItemBinding) DataBindingUtil.inflate(
                inflater, R.layout.generic_feedback, new FrameLayout(activity), false);
        assertTrue(binding.setVariable(BR.item_size, "No videos yet"));
        // A raw variable id is accepted here as well as the BR constant.
        assertTrue(binding.setVariable(21, "Follow creators to see them here"));
        // Bindings are applied lazily, so without this call the text views would still be empty
        // when read.
        binding.executePendingBindings();
        assertEquals("No videos yet", binding.titleView.getText().toString());
        assertEquals("Follow creators to see them here", binding.subtitleView.getText().toString());
        // setVariable returns false, and does not throw, for an id the binding does not declare.
        assertFalse(binding.setVariable(9999, "x"));
    }

    /** Each binding's field holds the view of its name: the header, the button, the icon. */
    @Test
    public void fieldsHoldTheirOwnViews() {
        FrameLayout parent = new FrameLayout(activity);
        // Each assertion ties a binding field to the view id it must hold, so a field wired to the
        // wrong view fails here.
        FeedbackFreeformBaseBinding freeform = DataBindingUtil.inflate(inflater, R.layout.tv_fragment_submit_freeform_feedback, parent, false);
        assertEquals(R.id.feedback_freeform_header, freeform.titleView.getId());
        assertEquals(R.id.btn_submit_feedback, freeform.submitView.getId());
        HelpBaseBinding help = DataBindingUtil.inflate(inflater, R.layout.tv_intellectual_property, parent, false);
        assertEquals(R.id.help_title, help.titleView.getId());
        assertEquals(R.id.done, help.doneView.getId());
        // This uses the generated static inflate instead of DataBindingUtil. It must give the same
        // field wiring that the DataBindingUtil route gave for tv_intellectual_property.
        IntellectualPropertyBaseBinding notice = IntellectualPropertyBaseBinding.inflate(inflater, parent, false);
        assertEquals(R.id.help_title, notice.titleView.getId());
        assertEquals(R.id.done, notice.doneView.getId());
        VideoCardBinding card = DataBindingUtil.inflate(inflater, R.layout.item_challenge_list, parent, false);
        assertEquals(R.id.txt_user_name, card.userName.getId());
        assertEquals(R.id.tv_play_count, card.playCount.getId());
        assertEquals(R.id.video_cover, card.cover.getId());
        assertEquals(R.id.iv_user_avatar, card.avatar.getId());
        NavBarBinding navBar = DataBindingUtil.inflate(inflater, R.layout.nav_bar, parent, false);
        assertEquals(R.id.home_icon2, navBar.homeIcon.getId());
        assertEquals(R.id.nav_bar_feedback_icon, navBar.feedbackIcon.getId());
    }

    /** A binding inflated with attachToRoot set is added to the parent it was given. */
    @Test
    public void attachToRootAddsTheViewToItsParent() {
        FrameLayout parent = new FrameLayout(activity);
        // With attachToRoot true, the root's parent is the exact FrameLayout that was passed in.
        assertSame(parent, IntellectualPropertyBaseBinding.inflate(inflater, parent, true).getRoot().getParent());
    }

    /** A layout that is not a data binding layout gets no binding from the mapper chain. */
    @Test
    public void plainLayoutGetsNoBinding() {
        // When no mapper in the chain knows the layout, DataBindingUtil.inflate returns null
        // rather than throwing.
        assertNull(DataBindingUtil.inflate(inflater, R.layout.layout_loading, new FrameLayout(activity), false));
    }

    /** The first commit's GenericFeedback inflates its binding and shows the network error state. */
    @Test
    public void genericFeedbackShowsNetworkErrorWithRetry() {
        // Built with null attributes, as when the widget is created from code.
        GenericFeedback feedback = new GenericFeedback(activity, null);
        // A one-element array lets the lambda count clicks, because captured locals must be
        // effectively final.
        int[] retries = {0};
        feedback.setNetworkError(() -> {
            retries[0]++;
            // The callback is a Kotlin function type, so the Java lambda must return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        GenericFeedbackBinding2 b = feedback.getMBinding();
        Context c = activity;
        assertEquals(c.getString(R.string.tv_error_nonetwork_header), b.title.getText().toString());
        assertEquals(c.getString(R.string.tv_error_nonetwork_desc), b.subtitle.getText().toString());
        assertEquals(View.VISIBLE, b.button.getVisibility());
        // The click must run the retry callback exactly once.
        b.button.performClick();
        assertEquals(1, retries[0]);

        // Switching to the server error reuses the same binding: the retry button is hidden and
        // the title is replaced.
        feedback.showServerError();
        assertEquals(View.GONE, b.button.getVisibility());
        assertEquals(c.getString(R.string.tv_error_server_header), b.title.getText().toString());
    }
}
