package com.ss.android.ugc.aweme.tv.profilev2

import android.app.Application
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.leanback.widget.VerticalGridView
import com.bytedance.android.aweme.lite.launch.Shell
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feedback.ui.FeedbackMainFragment
import com.ss.android.ugc.aweme.tv.feedback.ui.FeedbackSuccessDialogFragment
import com.ss.android.ugc.aweme.tv.profilev2.ui.myprofile.MyProfileBaseFragment
import com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile.OtherProfileBaseFragment
import com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile.OtherProfilePrimaryFragment
import com.ss.android.ugc.aweme.tv.reprot.ReportReasonCache
import com.ss.android.ugc.aweme.tv.reprot.SyncReportTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The part's jobs reached as a person reaches them, from the launcher activity: the side nav's
 * Profile (J9) and Feedback (J23) entries, the home feed's author button (J10) and its more menu's
 * report (J24), with the backend replacement on this machine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w960dp-h540dp-land-television-mdpi")
class ProfileShellTest {
    private val shell = ProfileShell()

    @After
    fun stop() {
        shell.close()
    }

    private fun openFromSideNav(activity: MainTvActivity, command: String): Fragment {
        activity.expandSideNav()
        Shell.idle()
        activity.fragmentByTag!!.requireView().findViewWithTag<View>(command).performClick()
        Shell.idle()
        return activity.currentFragment!!
    }

    /** Clicks the view showing [text] (or its nearest clickable parent). */
    private fun click(root: View?, text: String) {
        var view: View? = Shell.findText(root, text) ?: throw AssertionError("no \"$text\" in ${Shell.texts(root)}")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        Shell.idle()
    }

    /** J9: the side nav's Profile shows the signed-in user's header and their video grid. */
    @Test
    fun sideNavProfileShowsTheSignedInUsersHeaderAndVideos() {
        val activity = shell.start()
        Shell.signIn(shell.server, "7101")
        val page = openFromSideNav(activity, "settings_by_profile")
        assertEquals(MyProfileBaseFragment::class.java, page.javaClass)

        val grid = { Shell.find(page.view, VerticalGridView::class.java) }
        Shell.waitFor { (grid()?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(6, grid()!!.adapter!!.itemCount)
        assertTrue(Shell.texts(page.view).contains("Chef Mara"))
    }

    /** J10: the home feed's author button opens the creator's page; its follow button unfollows and follows. */
    @Test
    fun feedAuthorOpensTheCreatorPageWhoseButtonFollows() {
        val activity = shell.start()
        Shell.signIn(shell.server, "7001")
        Shell.waitFor { MainTvActivity.feedViewModel?.currentAweme?.value != null }
        val author = MainTvActivity.feedViewModel!!.currentAweme.value!!.author
        assertEquals("7101", author.uid)
        activity.getBaseFragment().requireView().findViewById<View>(R.id.profile_menu).performClick()
        Shell.idle()

        val page = activity.currentFragment!!
        assertEquals(OtherProfileBaseFragment::class.java, page.javaClass)
        val header = { page.childFragmentManager.findFragmentByTag(OtherProfilePrimaryFragment::class.java.simpleName)?.view }
        val button = { Shell.find(header(), Button::class.java) }
        // The header's name carries the followed mark after it.
        Shell.waitFor { button() != null && Shell.texts(header()).any { it.trim() == "Chef Mara" } }
        // The viewer follows Chef Mara (data.json): the button unfollows, then follows again.
        val following = activity.getString(R.string.following)
        assertEquals(following, button()!!.text.toString())
        button()!!.performClick()
        Shell.waitFor { !shell.server.state().follows("7001").contains("7101") && button()!!.text.toString() == activity.getString(R.string.follow) }
        button()!!.performClick()
        Shell.waitFor { shell.server.state().follows("7001").contains("7101") && button()!!.text.toString() == following }
    }

    /** J23: the side nav's Feedback: free text typed on the phone-or-type pane is sent, kept, and confirmed. */
    @Test
    fun sideNavFeedbackSendsFreeTextAndConfirms() {
        val activity = shell.start()
        val page = openFromSideNav(activity, "user_feedback")
        assertEquals(FeedbackMainFragment::class.java, page.javaClass)
        Shell.waitFor { Shell.texts(page.view).contains("Playback") }

        page.requireView().findViewById<View>(R.id.enter_freeform_button).performClick()
        Shell.idle()
        val input = page.requireView().findViewById<EditText>(R.id.feedback_input)
        input.setText("The picture freezes")
        Shell.idle()
        page.requireView().findViewById<View>(R.id.btn_submit_feedback).performClick()
        Shell.waitFor { shell.profiles().feedbacks.isNotEmpty() }
        assertEquals("The picture freezes", shell.profiles().feedbacks.single()["feedback"].asString)
        Shell.waitFor { findDialog(page) != null }
        // The dialog says the feedback was sent.
        assertTrue(Shell.texts(findDialog(page)!!.view).contains(activity.getString(R.string.tv_feedback_sent_title)))
    }

    private fun findDialog(f: Fragment): FeedbackSuccessDialogFragment? {
        for (child in f.childFragmentManager.fragments) {
            if (child is FeedbackSuccessDialogFragment) return child
            findDialog(child)?.let { return it }
        }
        return null
    }

    /** J24: the reasons the start fetched; the feed's more menu reports the current video for a reason. */
    @Test
    fun feedMoreMenuReportsTheVideoForAReason() {
        val activity = shell.start()
        Shell.signIn(shell.server, "7001")
        // The Application registers SyncReportTask, which fills the reasons the menu lists.
        SyncReportTask().run(RuntimeEnvironment.getApplication())
        Shell.waitFor { ReportReasonCache.getReasons("video").reasons != null }
        Shell.waitFor { MainTvActivity.feedViewModel?.currentAweme?.value != null }
        val aweme = MainTvActivity.feedViewModel!!.currentAweme.value!!

        val home = activity.getBaseFragment()
        home.requireView().findViewById<View>(R.id.more_menu).performClick()
        Shell.idle()
        click(home.view, activity.getString(R.string.tv_feed_popup_report))
        click(home.view, "Spam")
        Shell.waitFor { shell.profiles().reports.isNotEmpty() }
        val kept = shell.profiles().reports.single()
        assertEquals(aweme.aid, kept["object_id"].asString)
        assertEquals("101", kept["reason"].asString)

        // A notice thanks the viewer; its button closes it.
        val notice = home.childFragmentManager.findFragmentByTag("Intellectual") as DialogFragment
        assertTrue(Shell.texts(notice.view).contains(activity.getString(R.string.tv_report_popup_thankyou_title)))
        click(notice.view, activity.getString(R.string.got_it))
        assertFalse(notice.isAdded)
    }
}
