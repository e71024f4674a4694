/*
 * Binds one comment row in the TV comment list: the avatar, the name, the content text with a
 * faded time suffix, and the like icon and count. bind fills the views from a Comment and installs
 * a row click handler that checks login state at click time. When logged in, the like is toggled
 * on the Comment itself through updateDigg and posted, with its position and an undo callback, to
 * the feed view model. When logged out, the user is sent to an account switch dialog, a login
 * fragment or a settings screen, depending on account state and experiments.
 */
package com.ss.android.ugc.aweme.tv.comment.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.DimensionUtils
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ies.dmt.ui.widget.font.FontManager
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.lighten.core.ImageLoader
import com.bytedance.lighten.core.ImageTarget
import com.bytedance.lighten.loader.SmartCircleImageView
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.account.util.AccountUserChecks
import com.ss.android.ugc.aweme.base.ImageUrlHelper
import com.ss.android.ugc.aweme.comment.model.Comment
import com.ss.android.ugc.aweme.comment.model.getTimeDesc
import com.ss.android.ugc.aweme.count.CountFormatter
import com.ss.android.ugc.aweme.emoji.ui.span.EmojiSpanHelper
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.share.common.helper.ShareHelper
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.exp.StandardizeNamesExp
import com.ss.android.ugc.aweme.tv.exp.TriggerLoginDialogExp
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedFragmentNavigator
import com.ss.android.ugc.aweme.tv.multiaccount.ui.AccountSwitchDialog
import com.ss.android.ugc.aweme.tv.utils.UiHelper
import com.ss.android.ugc.aweme.utils.UserNameUtils

class CommentViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private val avatarView: SmartCircleImageView = root.findViewById(R.id.iv_avatar)

    private val nameView: DmtTextView = root.findViewById(R.id.tv_name)

    /**
     * Adds 1.2dp, converted to pixels, of extra line spacing with a multiplier of 1. This is set
     * once when the holder is created, so every comment bound to it shares the spacing.
     */
    private val contentView: DmtTextView = root.findViewById<DmtTextView>(R.id.tv_comment_content).apply {
        setLineSpacing(DimensionUtils.dip2Px(AppContextHolder.getContext(), 1.2f), 1f)
    }

    private val diggIcon: ImageView = root.findViewById(R.id.iv_digg)

    private val diggCountView: DmtTextView = root.findViewById(R.id.tv_digg_count)

    private val rootLayout: ConstraintLayout = root.findViewById(R.id.root)

    fun bind(comment: Comment) {
        // A comment with a null user leaves the avatar and name as an earlier bind of this holder
        // set them.
        comment.user?.let {
            loadAvatar(it)
            bindNickname(it)
        }
        bindContent(comment)
        bindDiggInfo(comment)

        // The listener is replaced on each bind, so it captures the comment bound most recently.
        rootLayout.setOnClickListener {
            ShareHelper.recordInteraction(itemView.context)
            if (AccountService2.get().userService().isLogin) {
                onDiggAction(comment)
            } else {
                handleDiggClick(comment)
            }
        }
    }

    private fun loadAvatar(user: User) {
        val uri = ImageUrlHelper.getImageUrl(user.avatarThumb)
        ImageLoader.load(uri).circle(true).into(avatarView as ImageTarget).display()
    }

    private fun bindNickname(user: User) {
        // With the experiment on, the row shows the nickname with a 12f verified badge. With it
        // off, it shows userDisplayName, or UserNameUtils' name when that is null or empty.
        if (StandardizeNamesExp.isStandardizeNamesEnabled()) {
            nameView.text = user.nickname
            UiHelper.setVerifiedBadge(nameView, AccountUserChecks.isVerified(user), 12f)
        } else {
            val userDisplayName = if (TextUtils.isEmpty(user.userDisplayName)) {
                UserNameUtils.getUserName(user)
            } else {
                user.userDisplayName
            }
            nameView.text = userDisplayName
        }
    }

    private fun bindContent(comment: Comment) {
        // A null text becomes an empty builder, so the steps below always have a string to work
        // on.
        val spannableString = SpannableStringBuilder(comment.text ?: "")
        if (!TextUtils.isEmpty(comment.forwardId)) {
            val forwardString = AppContextHolder.getContext().getString(R.string.forward)
            // For a forward label L, the text "hi" gives "L • hi", while an empty text gives just
            // "L".
            spannableString.insert(0, if (!comment.text.isNullOrEmpty()) "$forwardString • " else forwardString)
        }
        // The time follows one space, and both spans cover its last getTimeDesc().length
        // characters. For example, "hi" with the time "2d" gives "hi 2d" of length 5, with spans
        // over 3 to 5. The range is only right if each getTimeDesc call returns a string of the
        // same length.
        spannableString.append(" ").append(comment.getTimeDesc())
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#80F1F1F1")),
            spannableString.length - comment.getTimeDesc().length,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Any Throwable from the font lookup or the span is swallowed. The time then keeps its
        // colour but uses the default typeface.
        try {
            spannableString.setSpan(
                TypefaceSpan(FontManager.getInstance().getFont(1)),
                spannableString.length - comment.getTimeDesc().length,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Throwable) {
        }

        // The content view is always set, so a recycled row never keeps an earlier comment.
        contentView.text = spannableString
        // The helper is given the view rather than the text, so it runs after the text has been
        // set.
        EmojiSpanHelper.applyEmojiSpan(contentView)
    }

    private fun bindDiggInfo(comment: Comment) {
        // Only userDigged == 1 counts as liked; every other value shows the plain icon.
        @DrawableRes val iconRes =
            if (comment.userDigged == 1) R.drawable.ic_digg_like else R.drawable.ic_digg
        diggIcon.setImageResource(iconRes)
        diggCountView.text = CountFormatter.format(comment.diggCount)
    }

    /**
     * Flips the like on the Comment: 1 becomes 0 with diggCount minus one, and anything else
     * becomes 1 with diggCount plus one and a like event. For example, an unliked comment with 5
     * likes goes to 1 and 6, and a second call brings it back to 0 and 5. The count text is not
     * touched here, so it changes only on the next bind.
     */
    private fun updateDigg(comment: Comment) {
        val digged: Int = if (comment.userDigged == 1) {
            diggIcon.setImageResource(R.drawable.ic_digg)
            comment.diggCount = comment.diggCount - 1
            0
        } else {
            val aid = comment.awemeId
            val from_user_id = Comment.getAuthorUid(comment)
            EventLogger.reportLikeComment(
                aid,
                from_user_id,
                EventLogger.resolvePageName(MainTvActivity.activityReference.get()?.currentFragment)
            )
            diggIcon.setImageResource(R.drawable.ic_digg_like)
            comment.diggCount = comment.diggCount + 1
            1
        }
        comment.userDigged = digged
    }

    private fun onDiggAction(comment: Comment) {
        updateDigg(comment)
        // The lambda calls updateDigg again, which reverses the local toggle, so whoever consumes
        // this value can undo it. If the view model or commentSource is null, nothing is posted
        // but the toggle stays. adapterPosition is read at click time.
        MainTvActivity.feedViewModel?.commentSource?.value = Triple(comment, adapterPosition) {
            updateDigg(comment)
        }
    }

    /**
     * The multi-account path comes first: if it is enabled, the user is logged out and saved
     * accounts exist, the switch dialog opens and nothing else runs. Otherwise the experiment
     * chooses the login fragment or navigation to "settings_by_like" with enter_method
     * "digg_comment".
     */
    private fun handleDiggClick(comment: Comment) {
        if (AccountUtils.isMultiAccountEnabled()) {
            if (!AccountService2.loginStatus().isLogin) {
                val userService = AccountService2.get().userService()
                if (userService.hasLoggedInAccounts()) {
                    showMultiAccountLogin(comment)
                    return
                }
            }
        }

        if (TriggerLoginDialogExp.isTriggerLoginDialogByUserInteractionsEnabled()) {
            showLoginDialog(comment)
        } else {
            val bundle = Bundle().apply {
                putString("enter_method", "digg_comment")
            }
            MainTvActivity.feedViewModel?.navigationLiveData?.value =
                FeedViewModel.createFragmentStatus("settings_by_like", bundle)
        }
    }

    private fun showLoginDialog(comment: Comment) {
        // If the activity is gone, no login is shown. A successful login runs onDiggAction, so the
        // like is applied afterwards.
        val fm = MainTvActivity.activityReference.get()?.supportFragmentManager ?: return
        FeedFragmentNavigator.showLoginFragment(
            fragmentManager = fm,
            tag = comment.cid ?: "",
            enterMethod = "click_like_comment",
            awemeId = MainTvActivity.awemeLiveData?.value?.aid,
            authorId = MainTvActivity.awemeLiveData?.value?.author?.uid,
            videoType = "click_login",
            onLoginSuccess = {
                onDiggAction(comment)
            }
        )
    }

    /**
     * Derives the page name, category, fragment category and category id from the current or home
     * fragment. It passes them to the dialog with the request code and the comment.
     */
    private fun showMultiAccountLogin(comment: Comment) {
        val mainTvActivity = MainTvActivity.activityReference.get() ?: return
        val currentFragment = mainTvActivity.currentOrHomeFragment
        val pageName = EventLogger.resolvePageName(fragment = currentFragment)
        val category = CategoryUtils.resolveCategory(currentFragment, pageName)
        val fragmentCategory = CategoryUtils.resolveFragmentCategory(currentFragment, pageName)
        val currentCategoryId = CategoryUtils.currentCategoryId(fragmentCategory)
        val fragment = AccountSwitchDialog.newInstance(
            category,
            fragmentCategory,
            currentCategoryId,
            "click_like_comment",
            AUTH_REQUEST_CODE,
            comment
        )
        fragment.show(mainTvActivity.supportFragmentManager, AccountSwitchDialog::class.simpleName)
    }

    companion object {
        /**
         * The request code passed to AccountSwitchDialog for the like-comment login.
         */
        const val AUTH_REQUEST_CODE = 10004
    }
}
