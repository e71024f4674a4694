/*
 * Reads and saves the viewer's interest topics through InterestApi against a ProfileBackend for
 * uid 7001 that is started before each test. The same flow is then driven through the Compose
 * selector tab. The API tests compare the backend's stored interests after each save. The page
 * test finds the Compose root in the view tree and clicks labelled elements through their
 * semantics actions. It then checks both the backend and the topics published to MainTvActivity's
 * static FeedViewModel.
 */
package com.ss.android.ugc.aweme.tv.interestselector

import android.app.Application
import com.ss.android.ugc.aweme.tv.profilev2.ProfileBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.fragment.app.FragmentActivity
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The viewer's interests are read, and the picked topics (joined by "|") are saved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InterestTest {
    private lateinit var backend: ProfileBackend

    @Before
    fun start() {
        backend = ProfileBackend("7001")
    }

    @After
    fun stop() {
        backend.close()
    }

    @Test
    fun interestsAreReadAndSaved() {
        val api = InterestApi.create()
        assertEquals(listOf("Food"), api.getUserInterest().blockingFirst().userInterests!!.map { it.key })

        // Status 0 means the save succeeded, and it replaces Food rather than adding to it. setOf
        // keeps insertion order, so the joined string is Animals|Travel and the topics read back
        // in that order.
        assertEquals(0, api.setUserInterest(setOf("Animals", "Travel").joinToString("|")).blockingFirst().status_code)
        val saved = api.getUserInterest().blockingFirst().userInterests!!
        assertEquals(listOf("Animals", "Travel"), saved.map { it.key })
        assertEquals("Animals", saved[0].displayName)
    }

    @Test
    fun unknownTopicIsRefusedAndTheSavedOnesStay() {
        val api = InterestApi.create()
        // An unknown topic fails the save with status 4, and the stored list stays exactly Food,
        // without astrology.
        assertEquals(4, api.setUserInterest("Food|astrology").blockingFirst().status_code)
        assertEquals(listOf("Food"), backend.profiles().interestsOf("7001"))
    }

    @Test
    fun selectorPageShowsTheSavedChoiceAndSavesThePickedTopics() {
        // The tab publishes its topics to this static view model. It is set before the page is
        // built and cleared in finally, so later tests do not see it.
        MainTvActivity.feedViewModel = FeedViewModel()
        try {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, InterestSelectorTab()).commitNow()
            ShadowLooper.idleMainLooper()
            // The page asked for the topics and the saved interests; the saved ones are published.
            assertEquals(listOf("Food"), MainTvActivity.feedViewModel!!.selectedCategories.value!!.map { it?.key })

            // Picking Animals on the grid, then Save, keeps it and publishes the new choice.
            val root = composeRoot(activity.window.decorView)!!
            click(root, "Animals")
            click(root, "Save")
            assertTrue("Animals" in backend.profiles().interestsOf("7001"))
            assertTrue("Animals" in MainTvActivity.feedViewModel!!.selectedCategories.value!!.map { it?.key })
        } finally {
            MainTvActivity.feedViewModel = null
        }
    }

    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        // Depth-first over the view tree, returning the first ViewRootForTest found, which is the
        // Compose host.
        if (view is ViewGroup) for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    /** Clicks the clickable element whose (merged) text is [label], as the remote's centre key would. */
    private fun click(root: ViewRootForTest, label: String) {
        // Depth-first search. A node matches only when the label is among its texts and it has a
        // click action, so text that is not clickable is passed over.
        fun search(node: SemanticsNode): SemanticsNode? {
            val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
            if (label in texts && node.config.contains(SemanticsActions.OnClick)) return node
            return node.children.firstNotNullOfOrNull { search(it) }
        }
        val node = search(root.semanticsOwner.rootSemanticsNode) ?: throw AssertionError("no \"$label\"")
        // Runs the click action directly, then idles the main looper so the resulting selection or
        // save finishes before the caller asserts.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }
}
