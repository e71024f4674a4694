package com.ss.android.ugc.aweme.sharer.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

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
}
