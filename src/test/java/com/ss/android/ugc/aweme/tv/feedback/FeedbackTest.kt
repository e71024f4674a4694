/*
 * Runs the feedback repository and view model against a ProfileBackend that is started for uid
 * 7001 before each test and closed after it. Each test reads what the backend recorded, such as
 * feedback texts with their userId and the QR code requests. Some tests also register a failing
 * route on backend.server to drive the error and fallback paths. The later tests go up a level,
 * first to the view model from the feedback component and then to FeedbackMainFragment inside a
 * bare FragmentActivity.
 */
package com.ss.android.ugc.aweme.tv.feedback

import android.app.Application
import backend.BackendServer
import com.bytedance.android.aweme.lite.launch.Shell
import com.google.gson.JsonObject
import com.ss.android.ugc.aweme.UserSessionHelper
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.feedback.catalog.FeedbackRepository
import com.ss.android.ugc.aweme.tv.feedback.model.SubmittableFeedback
import com.ss.android.ugc.aweme.tv.feedback.network.FeedbackApi
import com.ss.android.ugc.aweme.tv.profilev2.ProfileBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.ss.android.ugc.aweme.tv.feedback.di.FeedbackComponentHolder
import android.content.Context
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.feedback.ui.FeedbackMainFragment
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import com.ss.android.ugc.aweme.tv.feedback.ui.FeedbackViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import javax.inject.Provider

/** Feedback options from the backend, a chosen option or free text submitted and kept, QR code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackTest {
    private lateinit var backend: ProfileBackend
    private lateinit var repository: FeedbackRepository

    @Before
    fun start() {
        backend = ProfileBackend("7001")
        // The repository gets its API through this Provider, which hands back
        // FeedbackApi.getApi().
        repository = FeedbackRepository(Provider { FeedbackApi.getApi() })
    }

    @After
    fun stop() {
        backend.close()
    }

    @Test
    fun chosenOptionAndFreeTextAreSubmittedAndKept() {
        val page = repository.loadFeedbackOptions().blockingFirst()
        assertEquals(listOf("submit_feedback_online", "app", "playback"), page.categories.map { it.key })
        // Index 2 is the playback category, in the key order asserted just above.
        val option = page.categories[2].options[0]
        assertEquals("Videos keep buffering", option.displayText)

        repository.submitFeedback(SubmittableFeedback(option.displayText)).blockingFirst()
        repository.submitFeedback(SubmittableFeedback("The remote's back key closes the app")).blockingFirst()

        val kept = backend.profiles().feedbacks
        assertEquals(listOf("Videos keep buffering", "The remote's back key closes the app"), kept.map { it["feedback"].asString })
        assertEquals("0", kept[0]["userId"].asString)

        // Signed in, the feedback names its sender.
        UserSessionHelper.saveUser(User().apply { uid = "7001"; nickname = "TV Viewer" })
        try {
            repository.submitFeedback(SubmittableFeedback("Signed in now")).blockingFirst()
            assertEquals("7001", kept[2]["userId"].asString)
        } finally {
            // Signing out in finally keeps the saved user from leaking into other tests, even when
            // the assertion fails.
            UserSessionHelper.setCurUser(true, null)
        }
    }

    @Test
    fun emptyTextIsRefusedAndOptionsFallBackToTheBuiltInList() {
        // A blank text still completes the stream, so blockingFirst returns, but nothing reaches
        // the backend.
        repository.submitFeedback(SubmittableFeedback("  ")).blockingFirst()
        assertTrue(backend.profiles().feedbacks.isEmpty())

        // A submit the server fails reaches the caller as an error, not as a sent feedback.
        backend.server.register("/tv/feedback") { BackendServer.Reply.status(500, JsonObject()) }
        // materialize turns the error into a notification, so blockingFirst returns it instead of
        // throwing.
        assertTrue(repository.submitFeedback(SubmittableFeedback("Sound is late")).materialize().blockingFirst().isOnError)

        backend.server.register("/tv/feedback_options") { BackendServer.Reply.status(500, JsonObject()) }
        val fallback = repository.loadFeedbackOptions().blockingFirst()
        // The backend's list has 3 categories, so a count of 6 shows the built-in list was used
        // instead.
        assertEquals(6, fallback.categories.size)
    }

    @Test
    fun qrCodeForThePhoneComesFromTheBackend() {
        val code = repository.loadQrCode().blockingFirst()
        assertEquals(1, backend.profiles().qrCodes.size)
        assertTrue(code.qrCodeUrl.startsWith("iVBOR"))
    }

    @Test
    fun pagesViewModelFromTheComponentLoadsCategoriesAndSubmits() {
        // The pages get their view model through the feedback component (as FeedbackMainFragment does).
        val model = FeedbackComponentHolder.getComponentInstance().getViewModelFactory()
            .create(FeedbackViewModel::class.java)
        model.loadCategories()
        assertEquals(listOf("Send feedback online", "App problems", "Playback"), model.categories.value!!.categories.map { it.displayText })
        assertEquals(false, model.loading.value)

        model.selectCategory(2, "feedback", model.categories.value!!.categories[2])
        model.showCategoryOptions(2)
        assertEquals("Videos keep buffering", model.options.value!!.options[0].displayText)

        model.loadQrImage()
        assertEquals(1, backend.profiles().qrCodes.size)

        model.setInputText("The picture freezes")
        model.submitFeedback("feedback")
        assertEquals("The picture freezes", backend.profiles().feedbacks.last()["feedback"].asString)

        // A submit the server fails shows no thanks dialog (the reset event).
        Shell.waitFor { model.loading.value != true }
        var resets = 0
        model.resetEvents.observeForever { resets++ }
        // Read after observeForever, because LiveData hands a new observer its latest value
        // straight away. Any reset left by the successful submit is absorbed into this baseline.
        val seen = resets
        backend.server.register("/tv/feedback") { BackendServer.Reply.status(500, JsonObject()) }
        model.submitFeedback("feedback")
        Shell.waitFor { model.loading.value != true }
        assertEquals(seen, resets)
    }

    @Test
    fun pageListsTheBackendsCategoriesAndShowsTheQrPane() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // the layouts' bindings through the test mapper while the app mapper is not compiled
        Class.forName("com.ss.android.ugc.aweme.homepage.lite.databinding.BindingMappers")
            .getDeclaredMethod("install", Context::class.java).apply { isAccessible = true }
            .invoke(null, activity)
        val page = FeedbackMainFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Idling the main looper lets the category and QR code requests the fragment started post
        // their results before the views are read.
        ShadowLooper.idleMainLooper()

        val list = page.requireView().findViewById<RecyclerView>(R.id.feedback_categories)
        // Measured with unspecified specs and then laid out at 600 by 540, so the RecyclerView
        // creates its rows without a window layout pass.
        list.measure(0, 0); list.layout(0, 0, 600, 540)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.category_name).text.toString() }
        assertEquals(listOf("Send feedback online", "App problems", "Playback"), names)
        // The online pane (the QR code for the phone) shows first; its code was asked for.
        assertTrue(page.childFragmentManager.fragments.any { it.javaClass.simpleName == "FeedbackSubmitOnlineFragment" })
        assertEquals(1, backend.profiles().qrCodes.size)
    }
}
