/*
 * Robolectric checks of DmtStatusView as a state switcher: each test starts a real Activity, gives
 * a DmtStatusView a builder of views, drives it through loading, empty and error, and then reads
 * the visibility of the container and of each state's view. setUp passes plain TextViews as the
 * empty and error views, so the tests can read their visibility straight from the fields. No
 * loading view is passed in, so the tests look for it among the status view's children once
 * loading has been shown. Tests that need another builder make a fresh DmtStatusView and leave the
 * shared one alone.
 */
package com.bytedance.ies.dmt.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * DmtStatusView shows one state at a time (loading, empty, error) from its builder's views, and
 * nothing once reset.
 */
@RunWith(RobolectricTestRunner.class)
// A plain Application: these check the UI kit on its own, not the app start.
@Config(application = Application.class)
public class DmtStatusViewTest {
    /**
     * A real Activity from Robolectric's buildActivity(...).setup(), which has gone through
     * create, start and resume, so every view here gets a themed, live context.
     */
    private Activity activity;
    private DmtStatusView statusView;
    /**
     * Kept as fields so the tests check the visibility of the exact instances handed to the
     * builder, not copies found later.
     */
    private TextView emptyView;
    private TextView errorView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        statusView = new DmtStatusView(activity);
        emptyView = new TextView(activity);
        errorView = new TextView(activity);
        // No loading view is given to this builder, so loadingView() must find whatever
        // DmtLoadingLayout child the status view holds after showLoading.
        statusView.setBuilder(DmtStatusView.StatusViewBuilder.create(activity)
                .setEmptyView(emptyView)
                .setErrorView(errorView));
    }

    @Test
    public void switchesBetweenLoadingEmptyAndError() {
        // A fresh builder shows nothing.
        assertEquals(View.GONE, statusView.getVisibility());
        assertFalse(statusView.isLoading());

        statusView.showLoading();
        // Looked up only after showLoading, when a DmtLoadingLayout child is expected to exist; if
        // there is none, loadingView throws and fails the test.
        View loading = loadingView();
        assertTrue(statusView.isLoading());
        assertEquals(View.VISIBLE, statusView.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, emptyView.getVisibility());

        // Switching state hides the view of the previous state rather than leaving two visible, so
        // loading turns GONE as empty turns VISIBLE.
        statusView.setStatus(DmtStatusView.STATUS_EMPTY);
        assertFalse(statusView.isLoading());
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, emptyView.getVisibility());

        statusView.setStatus(DmtStatusView.STATUS_ERROR);
        assertEquals(View.GONE, emptyView.getVisibility());
        assertEquals(View.VISIBLE, errorView.getVisibility());

        // reset hides the whole container as well as the view of the current state.
        statusView.reset();
        assertEquals(View.GONE, statusView.getVisibility());
        assertEquals(View.GONE, errorView.getVisibility());
    }

    /** The default loading view is the first commit's DmtLoadingLayout with its spinner inflated. */
    @Test
    public void defaultLoadingIsTheSharedSpinner() {
        // A separate instance, because the shared statusView already has a builder with TextViews
        // for empty and error.
        DmtStatusView v = new DmtStatusView(activity);
        v.setBuilder(DmtStatusView.StatusViewBuilder.createDefaultBuilder(activity));
        v.c();
        // Child 0 is cast straight to DmtLoadingLayout, so a builder that puts any other view
        // first fails here with a ClassCastException instead of an assert.
        DmtLoadingLayout loading = (DmtLoadingLayout) v.getChildAt(0);
        // The spinner id comes from com.ss.android.ugc.aweme.homepage.lite.R, so this test needs
        // that resource id in the merged test resources.
        assertNotNull(loading.findViewById(com.ss.android.ugc.aweme.homepage.lite.R.id.double_loading_view));
        assertEquals(View.VISIBLE, loading.getVisibility());
        v.a();
        assertEquals(View.GONE, v.getVisibility());
    }

    /** A state without a view, or an unknown status, shows none of the other states' views. */
    @Test
    public void stateWithoutViewShowsNothingElse() {
        DmtStatusView v = new DmtStatusView(activity);
        // With this builder, showError still moves the status to STATUS_ERROR, while the first
        // child, which showLoading made visible, goes back to GONE.
        v.setBuilder(DmtStatusView.StatusViewBuilder.createDefault(activity));
        v.showLoading();
        v.showError();
        assertEquals(View.GONE, v.getChildAt(0).getVisibility());
        assertEquals(DmtStatusView.STATUS_ERROR, v.getStatus());

        statusView.showLoading();
        // 42 matches none of the STATUS_ constants, so the status falls back to STATUS_NONE and
        // the container is hidden instead of staying in loading.
        statusView.setStatus(42);
        assertEquals(DmtStatusView.STATUS_NONE, statusView.getStatus());
        assertEquals(View.GONE, statusView.getVisibility());
        // stopLoading only ends a loading state
        statusView.showEmpty();
        statusView.stopLoading();
        assertEquals(View.VISIBLE, emptyView.getVisibility());
    }

    /**
     * Scans the children in order and returns the first DmtLoadingLayout, so the test doesn't
     * depend on the position the loading view gets; if there is none, it fails with a clear
     * message instead of a null later.
     */
    private View loadingView() {
        for (int i = 0; i < statusView.getChildCount(); i++) {
            View child = statusView.getChildAt(i);
            if (child instanceof DmtLoadingLayout) {
                return child;
            }
        }
        throw new AssertionError("no loading view");
    }
}
