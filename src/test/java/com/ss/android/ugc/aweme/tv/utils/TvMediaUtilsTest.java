package com.ss.android.ugc.aweme.tv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.ss.android.ugc.aweme.feed.model.Video;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The feed's media rules in TvMediaUtils: which videos count as wide (the landscape layouts), and
 * how the caption/name text is cleaned and prefixed for display.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvMediaUtilsTest {
    private static Video video(int width, int height) {
        Video v = new Video();
        v.setWidth(width);
        v.setHeight(height);
        return v;
    }

    @Test
    public void wideVideoByAspectRatioAndMissingHeightCountsAsOne() {
        assertTrue(TvMediaUtils.isWideVideo(video(1920, 1080)));
        assertFalse(TvMediaUtils.isWideVideo(video(1080, 1920)));
        // a square video is over the 0.73 ratio
        assertTrue(TvMediaUtils.isWideVideo(video(720, 720)));
        // height 0 is read as 1 (no division by zero)
        assertTrue(TvMediaUtils.isWideVideo(video(10, 0)));
    }

    @Test
    public void displayTextDropsOneTrailingNewlineAndGetsItsPrefix() {
        assertEquals("a\nb\n", TvMediaUtils.removeNewlines("a\nb\n\n"));
        assertEquals("", TvMediaUtils.removeNewlines(null));
        // standardized names are off by default: the prefix is kept; null text shows nothing
        assertEquals("@creator", TvMediaUtils.resolveDisplayText("@", "creator"));
        assertEquals("", TvMediaUtils.resolveDisplayText("@", null));
    }
}
