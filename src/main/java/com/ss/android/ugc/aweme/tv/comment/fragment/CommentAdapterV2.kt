/*
 * Binds comments into bubble rows with a load-status footer, and turns a click on a row into a
 * like toggle plus a hand-off to the feed view model. Rows map one-to-one to items, with no header
 * offset, and an inner holder fills avatar, name, text, time and like state, then sets click and
 * focus listeners. A click toggles the like locally, rebinds the like view, logs an event when the
 * like turns on, and publishes the comment, its adapter position and an undo callback to
 * commentSource. With no logged-in user, the click first goes through
 * FeedFragmentNavigator.requestCommentLike, which passes back the comment to act on.
 */
package com.ss.android.ugc.aweme.tv.comment.fragment

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.lighten.core.ImageLoader
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.util.AccountUserChecks
import com.ss.android.ugc.aweme.base.asImageUrlRequest
import com.ss.android.ugc.aweme.comment.model.Comment
import com.ss.android.ugc.aweme.comment.model.timeDesc
import com.ss.android.ugc.aweme.common.adapter.DataAdapter
import com.ss.android.ugc.aweme.count.CountFormatter
import com.ss.android.ugc.aweme.emoji.ui.span.EmojiSpanHelper
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.CommentBubbleBinding
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.exp.StandardizeLongNamesExp
import com.ss.android.ugc.aweme.tv.exp.StandardizeNamesExp
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedFragmentNavigator
import com.ss.android.ugc.aweme.tv.ui.ListViewHelper
import com.ss.android.ugc.aweme.tv.utils.drawable.toPxUnit
import com.ss.android.ugc.aweme.tv.utils.UiHelper
import com.ss.android.ugc.aweme.utils.UserNameUtils

class CommentAdapterV2(
    context: Context
) : DataAdapter<Comment>() {
    /**
     * Built on first use from the constructor context, so every content row is inflated with that
     * context rather than the parent's.
     */
    private val inflater by lazy { LayoutInflater.from(context) }

    override fun createContentHolder(
        parent: ViewGroup?,
        viewType: Int
    ): ViewHolder {
        val binding = CommentBubbleBinding.inflate(inflater, parent, false)
        return CommentViewHolderV2(binding)
    }

    override fun createFooterHolder(
        parent: ViewGroup?
    ): ViewHolder {
        // Without a parent there is no context, so the footer holder gets neither a status view
        // nor a retry view.
        if (parent == null) {
            return FooterViewHolder(null, null)
        }
        val statusView = DmtStatusView(parent.context)
        statusView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getLoadMoreHeight(parent))

        // Empty and retry views come from ListViewHelper and are built from the adapter's empty
        // and retry settings.
        val emptyView = ListViewHelper
            .createEmptyView(
                context = parent.context,
                parent = parent,
                textColor = emptyTextColor,
                textId = emptyTextRes,
                emptyText = emptyText,
                movementMethod = movementMethod
            )

        val retryView = ListViewHelper
            .createRetryView(
                context = parent.context,
                parent = parent,
                textColor = retryTextColor,
            )

        statusView.setBuilder(
            DmtStatusView.Builder.create(parent.context)
                .setEmptyView(emptyView)
                .setErrorView(retryView)
        )
        footerHolder = FooterViewHolder(statusView, retryView)
        return footerHolder
    }

    /**
     * Positions index items directly because this adapter has no header row.
     */
    override fun bindContent(
        holder: ViewHolder?,
        position: Int
    ) {
        (holder as CommentViewHolderV2).bind(
            items[position]
        )
    }

    inner class CommentViewHolderV2(
        private val binding: CommentBubbleBinding
    ) : ViewHolder(binding.root) {
        fun bind(comment: Comment) {
            // Avatar and name are bound only when the comment has a user.
            comment.user?.let {
                bindAvatar(it)
                bindUserName(it)
            }

            bindContent(comment)
            bindTime(comment)
            bindDigg(comment)
            bindClickListeners(comment)
        }

        private fun bindAvatar(user: User) {
            ImageLoader.load(user.avatarThumb.asImageUrlRequest())
                .circle(true)
                .into(binding.avatarImage)
                .display()
        }

        private fun bindUserName(user: User) {
            when {
                // With name standardization on, the name's maximum width is 412 units converted to
                // pixels, and a badge is added when the user is verified. If the long-names flag
                // is also on, the nickname is cut to its first 10 characters, so "abcdefghijkl"
                // shows as "abcdefghij".
                StandardizeNamesExp.isStandardizeNamesEnabled() -> binding.tertiaryText.apply {
                    maxWidth = 412.toPxUnit()
                    text = if (StandardizeLongNamesExp.isStandardizeLongNamesEnabled()) {
                        user.nickname.take(10)
                    } else {
                        user.nickname
                    }
                    UiHelper.setVerifiedBadge(this, AccountUserChecks.isVerified(user), 12f)
                }
                else -> {
                    // Otherwise the display name is used, falling back to UserNameUtils when the
                    // display name is null or empty.
                    binding.tertiaryText.text = if (TextUtils.isEmpty(user.userDisplayName)) {
                        UserNameUtils.getUserName(user)
                    } else {
                        user.userDisplayName
                    }
                }
            }
        }

        private fun bindContent(comment: Comment) {
            // A null text is treated as empty; the text and prefix are only set when the text is
            // non-empty, otherwise the view is cleared.
            val text = comment.text ?: ""
            val spannableStringBuilder = SpannableStringBuilder(text)

            if (!TextUtils.isEmpty(comment.text)) {
                // A comment with a forward id gets the localized forward label and a bullet
                // inserted at index 0, ahead of the text.
                if (!TextUtils.isEmpty(comment.forwardId)) {
                    spannableStringBuilder.insert(
                        0,
                        AppContextHolder.getContext().getString(R.string.forward) + " \u2022 "
                    )
                }
                binding.primaryText.text = spannableStringBuilder
                // Emoji spans are applied after the text is set, because the helper is given only
                // the view.
                EmojiSpanHelper.applyEmojiSpans(binding.primaryText)
            } else {
                binding.primaryText.text = ""
            }
        }

        private fun bindTime(comment: Comment) {
            binding.secondaryText.text = comment.timeDesc
        }

        private fun bindDigg(comment: Comment) {
            // The icon is selected only when userDigged is exactly 1.
            binding.iconText.isSelected = comment.userDigged == 1
            binding.iconText.text = CountFormatter.format(comment.diggCount)
        }

        private fun bindClickListeners(comment: Comment) {
            // Listeners are replaced on every bind, so a click always acts on the comment bound
            // most recently.
            binding.root.setOnClickListener {
                handleClick(comment)
            }

            binding.root.setOnFocusChangeListener { it, hasFocus ->
                onFocusChange(it, hasFocus)
            }
        }

        private fun handleClick(comment: Comment) {
            if (isLoggedIn())
                openCommentActions(comment)
            else
                FeedFragmentNavigator.requestCommentLike(comment) { openCommentActions(it) }
        }

        private fun onFocusChange(view: View?, hasFocus: Boolean) {
            // A null view is ignored; otherwise the activated state follows focus.
            view ?: return
            view.isActivated = hasFocus
        }

        /**
         * The like is toggled before the triple is published, and the published lambda toggles it
         * again, so calling the lambda restores the earlier state. adapterPosition is read at
         * click time.
         */
        private fun openCommentActions(comment: Comment) {
            toggleDigg(comment)
            MainTvActivity.getFeedViewModel()
                ?.commentSource
                ?.value = Triple(
                    comment,
                    adapterPosition,
                    { toggleDigg(comment) }
                )
        }

        private fun toggleDigg(comment: Comment) {
            // Any userDigged other than 0 counts as liked and is cleared; for example, 0 with
            // diggCount 5 becomes 1 and 6, and a second toggle brings it back to 0 and 5.
            val activateDigg = comment.userDigged == 0

            if (activateDigg) {
                comment.userDigged = 1
                comment.diggCount++
            } else {
                comment.userDigged = 0
                comment.diggCount--
            }

            // The like view is rebound right after the change so the icon and count match the
            // updated comment.
            bindDigg(comment)

            // Only turning a like on is reported, with the aweme id, the author uid and the page
            // name of the activity's current fragment, which is null if the activity reference has
            // been cleared.
            if (activateDigg) {
                EventLogger.reportLikeComment(
                    comment.awemeId,
                    Comment.getAuthorUid(comment),
                    EventLogger.resolvePageName(MainTvActivity.getActivityRef().get()?.currentFragment)
                )
            }
        }
    }

    companion object {
        /**
         * Lets Java callers use it as a static method of CommentAdapterV2.
         */
        @JvmStatic
        fun isLoggedIn(): Boolean {
            return AccountService2.get().userService().isLogin()
        }
    }
}
