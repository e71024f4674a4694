/*
 * Builds a bare FragmentActivity, adds BanFragment to its content view and checks that the ban
 * title view shows the ban title string.
 */
package com.ss.android.ugc.aweme.tv.projectu;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ss.android.ugc.aweme.homepage.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ban screen shows the ban notice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BanFragmentTest {

    @Test
    public void banScreenShowsNotice() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The theme is set before the fragment is added, because its views are inflated during
        // commitNow and read the activity's theme then.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        // commitNow runs the transaction at once, so the title view exists for findViewById on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction()
            .add(android.R.id.content, new BanFragment(), "ban").commitNow();
        TextView title = activity.findViewById(R.id.ban_title);
        assertEquals(activity.getString(R.string.tv_ban_title), title.getText().toString());
    }
}
