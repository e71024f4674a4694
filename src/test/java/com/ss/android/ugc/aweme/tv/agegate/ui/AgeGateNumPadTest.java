/*
 * Builds AgeGateNumPad on a plain activity with a listener that records each call. It clicks a
 * digit, delete and continue in that order, and expects exactly "7", "delete" and "continue" in
 * that sequence.
 */
package com.ss.android.ugc.aweme.tv.agegate.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ss.android.ugc.aweme.homepage.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The birthday number pad hands each pressed digit, delete and continue to its listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgeGateNumPadTest {

    @Test
    public void keysReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before the pad is constructed, since the views it inflates take their
        // attributes from the activity theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        AgeGateNumPad pad = new AgeGateNumPad(activity, null);
        // A fixed 960 by 540 size gives the grid room to lay out.
        activity.setContentView(pad, new ViewGroup.LayoutParams(960, 540));
        List<String> pressed = new ArrayList<>();
        pad.setListener(new AgeGateNumPadListener() {
            @Override public void onNumClicked(String text) { pressed.add(text); }
            @Override public void onContinueClicked() { pressed.add("continue"); }
            @Override public void onDeleteClicked() { pressed.add("delete"); }
        });

        GridView grid = pad.findViewById(R.id.age_gate_keyboard);
        // Ten cells, one per digit; delete and continue are separate views outside the adapter.
        assertEquals(10, grid.getAdapter().getCount());
        // getView builds a fresh cell for position 7 rather than using a laid-out child, so the
        // click handling must be bound in the adapter, and position 7 must carry the digit 7.
        View seven = grid.getAdapter().getView(7, null, grid);
        seven.performClick();
        pad.findViewById(R.id.age_gate_delete_btn).performClick();
        pad.findViewById(R.id.age_gate_keyboard_continue_btn).performClick();
        assertEquals(List.of("7", "delete", "continue"), pressed);
    }
}
