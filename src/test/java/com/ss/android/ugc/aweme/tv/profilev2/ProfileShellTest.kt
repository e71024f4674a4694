package com.ss.android.ugc.aweme.tv.profilev2

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.leanback.widget.VerticalGridView
import backend.BackendServer
import com.bytedance.android.aweme.lite.launch.Launcher
import com.bytedance.android.aweme.lite.launch.Shell
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.account.business.fragment.LoginV3Fragment
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.DetailFeedVerticalFragmentV2
import com.ss.android.ugc.aweme.tv.feedback.ui.FeedbackMainFragment
import com.ss.android.ugc.aweme.tv.feedback.ui.FeedbackSuccessDialogFragment
import com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileGenericFeedback
import com.ss.android.ugc.aweme.tv.profilev2.ui.myprofile.MyProfileBaseFragment
import com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile.OtherProfileBaseFragment
import com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile.OtherProfilePrimaryFragment
import com.ss.android.ugc.aweme.tv.reprot.ReportReasonCache
import com.ss.android.ugc.aweme.tv.reprot.SyncReportTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The part's jobs reached as a person reaches them, from the launcher activity: the side nav's
 * Profile and Feedback entries, the home feed's author button and its more menu's
 * report, with the backend replacement on this machine; laid out with the real fonts, as the
 * screen shows it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    /** The home feed's author button: the creator page of the video on screen. */
    private fun openAuthorPage(activity: MainTvActivity): Fragment {
        activity.getBaseFragment().requireView().findViewById<View>(R.id.profile_menu).performClick()
        Shell.idle()
        return activity.currentFragment!!
    }

    /** The creator page's header (name, counts, follow button). */
    private fun header(page: Fragment): View? =
        page.childFragmentManager.findFragmentByTag(OtherProfilePrimaryFragment::class.java.simpleName)?.view

    /** Clicks the view showing [text] (or its nearest clickable parent). */
    private fun click(root: View?, text: String) {
        var view: View? = Shell.findText(root, text) ?: throw AssertionError("no \"$text\" in ${Shell.texts(root)}")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        Shell.idle()
    }

    /**
     * The side nav's Profile shows the signed-in user's header and their video grid, which
     * keeps its videos after the menu goes to Liked videos and back; RIGHT and CENTER on a video
     * play the grid in the detail feed from that video.
     */
    @Test
    fun sideNavProfileShowsTheSignedInUsersHeaderAndVideos() {
        val activity = shell.start(true)
        Shell.signIn(shell.server, "7101")
        val page = openFromSideNav(activity, "settings_by_profile")
        assertEquals(MyProfileBaseFragment::class.java, page.javaClass)

        val grid = { Shell.find(page.view, VerticalGridView::class.java) }
        // Loaded (the placeholders gone): the last video's play count shows.
        Shell.waitFor { Shell.texts(page.view).contains("58.1K") }
        assertEquals(6, grid()!!.adapter!!.itemCount)
        assertTrue(Shell.texts(page.view).contains("Chef Mara"))

        Shell.key(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        Shell.waitFor { Shell.texts(page.view).contains(activity.getString(R.string.tvProfile_likedvids_header)) }
        Shell.key(activity, KeyEvent.KEYCODE_DPAD_UP)
        Shell.waitFor { Shell.texts(page.view).contains("58.1K") }
        assertEquals(6, grid()!!.adapter!!.itemCount)

        Shell.key(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(R.id.video_grid_item, activity.window.decorView.findFocus()?.id)
        Shell.key(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(DetailFeedVerticalFragmentV2::class.java, activity.currentFragment!!.javaClass)
        assertEquals("6901", MainTvActivity.feedViewModel!!.awemeListLiveData.value!![MainTvActivity.feedViewModel!!.positionLiveData.value!!].aid)
    }

    /** Signed out: the side nav's Profile leads to the login page. */
    @Test
    fun sideNavProfileSignedOutOpensTheLoginPage() {
        val activity = shell.start()
        assertEquals(LoginV3Fragment::class.java, openFromSideNav(activity, "settings_by_profile").javaClass)
    }

    /** Signed out: the creator page's Follow needs an account and leads to the login page. */
    @Test
    fun creatorFollowSignedOutOpensTheLoginPage() {
        val activity = shell.start()
        Shell.waitFor { MainTvActivity.feedViewModel?.currentAweme?.value != null }
        val page = openAuthorPage(activity)
        val button = { Shell.find(header(page), Button::class.java) }
        Shell.waitFor { button() != null }
        button()!!.performClick()
        Shell.idle()
        assertEquals(LoginV3Fragment::class.java, activity.currentFragment!!.javaClass)
    }

    /**
     * The home feed's author button opens the creator's page; the remote reaches its follow
     * button, which unfollows and follows, its more menu, whose Block asks and blocks, and the
     * followers tab's list.
     */
    @Test
    fun feedAuthorOpensTheCreatorPageWhoseButtonFollows() {
        val activity = shell.start(true)
        Shell.signIn(shell.server, "7001")
        Shell.waitFor { MainTvActivity.feedViewModel?.currentAweme?.value != null }
        val author = MainTvActivity.feedViewModel!!.currentAweme.value!!.author
        assertEquals("7101", author.uid)
        val page = openAuthorPage(activity)
        assertEquals(OtherProfileBaseFragment::class.java, page.javaClass)
        val button = { Shell.find(header(page), Button::class.java) }
        val focused = { activity.window.decorView.findFocus() }
        // The header's name carries the followed mark after it.
        Shell.waitFor { button() != null && Shell.texts(header(page)).any { it.trim() == "Chef Mara" } }
        // The page opens on the first video; LEFT, LEFT reach the follow button.
        Shell.waitFor { focused()?.id == R.id.video_grid_item }
        Shell.key(activity, KeyEvent.KEYCODE_DPAD_LEFT)
        Shell.key(activity, KeyEvent.KEYCODE_DPAD_LEFT)
        assertSame(button(), focused())
        // The viewer follows Chef Mara (data.json): the button unfollows, then follows again.
        val following = activity.getString(R.string.following)
        assertEquals(following, button()!!.text.toString())
        Shell.key(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        Shell.waitFor { !shell.server.state().follows("7001").contains("7101") && button()!!.text.toString() == activity.getString(R.string.follow) }
        Shell.key(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        Shell.waitFor { shell.server.state().follows("7001").contains("7101") && button()!!.text.toString() == following }

        // RIGHT to the first video, UP to the tabs, RIGHT to Followers: the creator's followers.
        Shell.key(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        Shell.key(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        Shell.key(activity, KeyEvent.KEYCODE_DPAD_UP)
        repeat(3) { Shell.key(activity, KeyEvent.KEYCODE_DPAD_RIGHT) }
        Shell.waitFor { Shell.texts(page.view).contains("Trail Tom") }
        Shell.key(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(R.id.user_list_item, focused()?.id)

        // BACK to the tabs, LEFT to Posts, DOWN to a video, LEFT to the more button: its menu's
        // Block asks, and the dialog's Block blocks.
        Shell.key(activity, KeyEvent.KEYCODE_BACK)
        repeat(3) { Shell.key(activity, KeyEvent.KEYCODE_DPAD_LEFT) }
        Shell.key(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        Shell.key(activity, KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(R.id.user_more_btn, focused()?.id)
        Shell.key(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(Shell.texts(page.view).contains(activity.getString(R.string.tv_block_popup_block_btn)))
        Shell.key(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        val dialog = (page.childFragmentManager.fragments + activity.supportFragmentManager.fragments)
            .filterIsInstance<DialogFragment>().single()
        // It opens on its question; Block blocks.
        assertEquals(R.id.help_title, dialog.requireView().findFocus()?.id)
        dialog.requireView().findViewById<View>(R.id.confirm_yes).performClick()
        Shell.waitFor { shell.server.state().blocks("7001").contains("7101") }
    }

    /** A creator without likes (Trail Tom, data.json): the Liked tab says so, no placeholder tiles stay. */
    @Test
    fun creatorsLikedTabWithoutLikesSaysSo() {
        val activity = shell.start(true)
        Shell.waitFor { MainTvActivity.feedViewModel?.currentAweme?.value != null }
        Shell.key(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        Shell.waitFor { MainTvActivity.feedViewModel!!.currentAweme.value!!.author.uid == "7102" }
        val page = openAuthorPage(activity)
        Shell.waitFor { activity.window.decorView.findFocus()?.id == R.id.video_grid_item }
        Shell.key(activity, KeyEvent.KEYCODE_DPAD_UP)
        Shell.key(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        Shell.waitFor { Shell.texts(page.view).contains(activity.getString(R.string.tttv_userprofile_no_liked_video_title)) }
        assertFalse(Shell.find(page.view, VerticalGridView::class.java)!!.isShown)
        // The heading is the state's title, the line under it its body.
        assertEquals(activity.getString(R.string.tttv_userprofile_no_liked_video_title),
            Shell.find(page.view, ProfileGenericFeedback::class.java)!!.mBinding.titleView.text.toString())
    }

    /** A creator whose likes are private (the backend answers their Liked list with code 7): the tab's heading says so. */
    @Test
    fun creatorsPrivateLikedTabSaysSo() {
        shell.server.register("/aweme/v1/aweme/tv/favorite/") { BackendServer.Reply.json(BackendServer.Reply.error(7, "Private")) }
        val activity = shell.start(true)
        Shell.waitFor { MainTvActivity.feedViewModel?.currentAweme?.value != null }
        val page = openAuthorPage(activity)
        Shell.waitFor { activity.window.decorView.findFocus()?.id == R.id.video_grid_item }
        Shell.key(activity, KeyEvent.KEYCODE_DPAD_UP)
        Shell.key(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        val title = activity.getString(R.string.tttv_userprofile_liked_title)
        val body = activity.getString(R.string.tttv_userprofile_liked_desc)
        Shell.waitFor { Shell.texts(page.view).containsAll(listOf(title, body)) }
        // The heading is the state's title, the line under it its body.
        val feedback = Shell.find(page.view, ProfileGenericFeedback::class.java)!!.mBinding
        assertEquals(title, feedback.titleView.text.toString())
        assertEquals(body, feedback.subtitleView.text.toString())
    }

    /** The creator's page failing to load (the backend answers 500): the heading is the error's title, its body under it. */
    @Test
    fun creatorPageLoadErrorShowsItsTitleAsHeading() {
        shell.server.register("/aweme/v1/tv/user/profile/other/") { BackendServer.Reply.status(500, BackendServer.Reply.error(9, "Server error")) }
        val activity = shell.start(true)
        Shell.waitFor { MainTvActivity.feedViewModel?.currentAweme?.value != null }
        val page = openAuthorPage(activity)
        val title = activity.getString(R.string.ttv_serverError_header)
        Shell.waitFor { Shell.texts(page.view).contains(title) }
        val feedback = Shell.find(page.view, ProfileGenericFeedback::class.java)!!.mBinding
        assertEquals(title, feedback.titleView.text.toString())
        assertEquals(activity.getString(R.string.ttv_serverError_body), feedback.subtitleView.text.toString())
    }

    /**
     * The side nav's Feedback opens with the focus on its first category, the online pane's QR
     * code holds the backend's link; its button opens the box, where text typed as the TV's keyboard
     * types it is sent, kept, and confirmed.
     */
    @Test
    fun sideNavFeedbackSendsFreeTextAndConfirms() {
        val activity = shell.start(true)
        val page = openFromSideNav(activity, "user_feedback")
        assertEquals(FeedbackMainFragment::class.java, page.javaClass)
        val focused = { activity.window.decorView.findFocus() }
        Shell.waitFor { (page as FeedbackMainFragment).mViewModel.image.value != null && Shell.texts(page.view).contains("Playback") }
        assertEquals("Send feedback online", (focused() as? TextView)?.text?.toString())

        val qr = page.requireView().findViewById<View>(R.id.submit_feedback_qr_code_layout)
        val shown = Bitmap.createBitmap(qr.width, qr.height, Bitmap.Config.ARGB_8888).also { qr.draw(Canvas(it)) }
        val pixels = IntArray(shown.width * shown.height).also { shown.getPixels(it, 0, shown.width, 0, 0, shown.width, shown.height) }
        val code = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(shown.width, shown.height, pixels))))
        assertEquals(shell.profiles().qrCodes.single(), code.text)

        Shell.key(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(R.id.enter_freeform_button, focused()?.id)
        Shell.key(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        Launcher.typeText(activity.window, "The picture freezes")
        Shell.key(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        Shell.key(activity, KeyEvent.KEYCODE_DPAD_CENTER)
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

    /** The reasons the start fetched; the feed's more menu reports the current video for a reason. */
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
