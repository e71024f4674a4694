/*
 * Robolectric checks of Keva repos over the app's preference files. KevaInit.init runs before each
 * test; then values of each stored type are read back, and reads of another type or of an erased
 * key give the caller's default. A repo opened from a preference file sees what the file holds and
 * writes back to it. A name gives one shared repo instance, whichever lookup method is used.
 */
package com.bytedance.keva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.tiktok.tv.legacy.keva.KevaInit;
import com.tiktok.tv.legacy.keva.LegacyKevaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Set;

/** Keva repos over the app's preference files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KevaTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Done in setUp so each Keva lookup in the tests runs after KevaInit.init.
        KevaInit.init(app);
    }

    @Test
    public void valuesSurviveAndARepoIsOnePerName() {
        Keva repo = Keva.getRepo("settings");
        repo.storeBoolean("b", true);
        repo.storeInt("i", 3);
        repo.storeLong("l", 5L);
        repo.storeString("s", "x");
        repo.storeStringSet("set", Set.of("a", "b"));

        // getRepoSync with the same name returns the very instance getRepo gave, so the reads
        // below go through the same object that stored the values.
        Keva again = Keva.getRepoSync("settings", 1);
        assertSame(repo, again);
        assertTrue(again.getBoolean("b", false));
        assertEquals(3, again.getInt("i", 0));
        assertEquals(5L, again.getLong("l", 0L));
        assertEquals("x", again.getString("s", null));
        assertEquals(Set.of("a", "b"), again.getStringSet("set", Set.of()));

        repo.erase("s");
        assertFalse(repo.contains("s"));
        assertEquals("d", repo.getString("s", "d"));
    }

    @Test
    public void aValueOfAnotherTypeGivesTheDefault() {
        Keva repo = Keva.getRepo("typed");
        repo.storeString("k", "text");
        // A string stored under k is not converted: a long or boolean read returns the supplied
        // default.
        assertEquals(7L, repo.getLong("k", 7L));
        assertFalse(repo.getBoolean("k", false));
    }

    @Test
    public void repoFromSpReadsWhatThePreferenceFileHolds() {
        // Written through LegacyKevaProvider and committed synchronously, so the value is in the
        // file before the repo is opened over it.
        LegacyKevaProvider.getSharedPreferences(app, "categories_sp_key", Context.MODE_PRIVATE)
                .edit().putString("category_list", "[1,2]").commit();
        Keva repo = Keva.getRepoFromSp(app, "categories_sp_key", Context.MODE_PRIVATE);
        assertEquals("[1,2]", repo.getString("category_list", "[]"));

        // Checked against the plain SharedPreferences file opened with mode 0, which must then
        // hold the new value.
        repo.storeStringJustDisk("category_list", "[3]");
        assertEquals("[3]", app.getSharedPreferences("categories_sp_key", 0).getString("category_list", null));
    }
}
