package com.ss.android.ugc.aweme.sharer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.ss.android.ug.aweme.sharer.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A share panel dialog slides in over the activity that shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareBottomSheetDialogTest {
    @Test
    public void showsOverTheActivityWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareBottomSheetDialog dialog = new ShareBottomSheetDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        // The dialog's window takes the activity's token, as Android requires of an application window.
        assertNotNull(dialog.getWindow().getAttributes().token);
        assertSame(activity.getWindow().getAttributes().token, dialog.getWindow().getAttributes().token);
    }

    /** The share panel is made with its config and shows its title and cancel text from it. */
    @Test
    public void sharePanelShowsWhatItsConfigSays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharePanelConfig config = new SharePanelConfig(channel -> { }, new ArrayList<>(), null, null, false, true, null,
                R.string.more, R.string.button_cancel, android.R.color.white, 1f);
        SharePanelDialog dialog = new SharePanelDialog(activity, config);
        dialog.show();
        assertEquals(activity.getText(R.string.more), ((TextView) dialog.findViewById(R.id.share_panel_title)).getText());
        assertEquals(activity.getText(R.string.button_cancel), ((TextView) dialog.findViewById(R.id.share_panel_cancel)).getText());
    }
}
