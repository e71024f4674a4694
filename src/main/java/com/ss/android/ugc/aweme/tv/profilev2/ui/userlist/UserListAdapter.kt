/*
 * Binds user cards for the following/follower grid on a TV profile, with ProfileContentAdapter
 * supplying items, placeholders and the switch between the item view and its loading frame.
 * bindUser fills names, follower count, signature and avatar, then installs focus, key and click
 * listeners that close over the bound position. Focus changes restyle the row through
 * updateFocusState and report the position upward. removeUser and addUser edit the shared item
 * list by uid, skipping entries that are not content items.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.userlist

import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.bytedance.apm.ApmContext
import com.ss.android.ugc.aweme.account.util.AccountUserChecks
import com.ss.android.ugc.aweme.account.auth.AuthRouter
import com.ss.android.ugc.aweme.format.CountFormatter
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.UserListItemBindingBase
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.exp.ProfileOptimizationV2Exp
import com.ss.android.ugc.aweme.tv.exp.StandardizeLongNamesExp
import com.ss.android.ugc.aweme.tv.exp.StandardizeNamesExp
import com.ss.android.ugc.aweme.tv.profile.viewmodel.UserCard
import com.ss.android.ugc.aweme.tv.profilev2.actions.BackgroundTransition
import com.ss.android.ugc.aweme.tv.profilev2.ui.ContentState
import com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileContentAdapter
import com.ss.android.ugc.aweme.tv.utils.UiHelper
import com.ss.android.ugc.aweme.utils.UserUtils
import kotlin.reflect.KFunction0

class UserListAdapter(
    context: Context,
    private val onDpadEdge: KFunction0<Unit>?,
    private val onUserClick: (User) -> Unit,
    private val onItemSelected: (pos: Int) -> Unit,
    private val spanCount: Int = 10
) : ProfileContentAdapter<ViewDataBinding, UserCard>(context) {
    private companion object {
        private const val GONE = View.GONE
    }

    /**
     * Shows one placeholder per column, which is ten with the default spanCount.
     */
    override val placeholderCount: Int get() = spanCount
    override fun getLayoutId(viewType: Int): Int = R.layout.tv_profile_user_list_item
    override fun getPrimaryView(binding: ViewDataBinding): View = (binding as UserListItemBindingBase).userListItem
    override fun getSecondaryView(binding: ViewDataBinding): View = (binding as UserListItemBindingBase).loadingFrame

    override fun bindContent(binding: ViewDataBinding, item: UserCard, pos: Int) {
        bindUser(binding as UserListItemBindingBase, item, pos)
    }

    private fun bindUser(binding: UserListItemBindingBase, userCard: UserCard, pos: Int) {
        // A card without a user is left unbound.
        val user = userCard.user ?: return
        val primaryName = AuthRouter.getDisplayName(user)

        if (StandardizeNamesExp.isStandardizeNamesEnabled()) {
            with(binding.nameTop) {
                // take(10) cuts by characters before any ellipsizing, so a 14-letter nickname
                // shows only its first 10.
                text = if (StandardizeLongNamesExp.isStandardizeLongNamesEnabled()) user.nickname.take(10) else user.nickname
                ellipsize = android.text.TextUtils.TruncateAt.END
                maxLines = 1
            }

            with(binding.nameBottom) {
                // The "@" counts toward the 10, so uniqueId "abcdefghijk" shows as "@abcdefghi".
                text = if (StandardizeLongNamesExp.isStandardizeLongNamesEnabled()) "@${user.uniqueId}".take(10) else "@${user.uniqueId}"
                UiHelper.setVerifiedBadge(this, AccountUserChecks.isVerified(user), 14f)
                ellipsize = android.text.TextUtils.TruncateAt.END
                maxLines = 1
                // fill the remaining row width
                (this.layoutParams as? LinearLayout.LayoutParams)?.also {
                    it.weight = 1f
                    it.width = 0
                    this.layoutParams = it
                }
            }

            with(binding.divider) {
                maxLines = 1
            }
        } else {
            // Without the experiment, the top line uses AuthRouter's display name and carries the
            // verified badge. The bottom line falls back to that same name when the nickname is
            // empty.
            binding.nameTop.text = primaryName

            binding.nameBottom.text = if (!TextUtils.isEmpty(user.nickname)) user.nickname else primaryName
            UiHelper.setVerifiedBadge(binding.nameTop, AccountUserChecks.isVerified(user), 14f)
        }
        // Negative counts are clamped to 0 before formatting, and the trailing space is part of
        // the text.
        binding.followerCount.text = CountFormatter.format(maxOf(0L, user.followerCount)) + " "


        // An empty signature hides the view, and the non-empty branch sets VISIBLE again because
        // rows are recycled.
        if (user.signature.isEmpty()) {
            binding.description.visibility = GONE
        } else {
            binding.description.text = user.signature
            binding.description.visibility = View.VISIBLE
        }

        binding.avatar.setImageURI(ImageUriUtils.getUri(UserUtils.getAvatarThumb(user)) ?: "")

        binding.userListItem.setOnFocusChangeListener { _, hasFocus ->
            updateFocusState(binding, hasFocus, pos)
        }

        binding.userListItem.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyEvent.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            // Up on any row but position 0 stays ordinary focus movement; for example, pos 3 with
            // DPAD_UP returns false here.
            if (pos != 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP) return@setOnKeyListener false
            val backKeys = setOf(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_DPAD_UP)
            // Back, B or Up on position 0 hands control to onDpadEdge, but only when it is set and
            // the optimization level is 2. Otherwise the key falls through to default handling.
            if (backKeys.contains(keyCode)) {
                if (onDpadEdge != null && ProfileOptimizationV2Exp.getProfileOptimizationV2Level() == 2) {
                    onDpadEdge.invoke()
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }

        binding.userListItem.setOnClickListener {
            onUserClick(user)
        }
    }

    private fun updateFocusState(binding: UserListItemBindingBase, hasFocus: Boolean, pos: Int) {
        val bgUnselected = R.drawable.bg_profile_user_list_item
        val bgSelected = R.drawable.bg_profile_selected

        // A fresh animator from the unselected to the selected background is built on every focus
        // change and cancelled at once. It is started only in the focus-lost branch.
        val backgroundAnimator = BackgroundTransition.animateBackground(ApmContext.getContext(), binding.userListItem, bgUnselected, bgSelected)
            .also { it.cancel() }

        val colorNameDefault = ContextCompat.getColor(ApmContext.getContext(), R.color.my_profile_title_text)
        val colorInfoDefault = ContextCompat.getColor(ApmContext.getContext(), R.color.my_profile_default_description_text)

        val colorNameTransition: Int
        val colorInfoTransition: Int
        if (hasFocus) {
            // Gaining focus reports the position to the owner before the row is recolored.
            onItemSelected(pos)
            binding.userListItem.invalidate()
            colorNameTransition = ContextCompat.getColor(ApmContext.getContext(), R.color.black)
            colorInfoTransition = ContextCompat.getColor(ApmContext.getContext(), R.color.my_profile_selected_description_text)
        } else {
            backgroundAnimator.start()
            colorNameTransition = colorNameDefault
            colorInfoTransition = colorInfoDefault
        }

        // Name and follower count share one color and the remaining labels share the other, so
        // both sets switch together.
        binding.nameTop.setTextColor(colorNameTransition)
        binding.followerCount.setTextColor(colorNameTransition)
        binding.description.setTextColor(colorInfoTransition)
        binding.followers.setTextColor(colorInfoTransition)
        binding.nameBottom.setTextColor(colorInfoTransition)
        binding.divider.setTextColor(colorInfoTransition)
    }

    fun removeUser(user: User) {
        // Matches by uid on the first content item. Placeholders and other states never match, and
        // the cast assumes every content item holds a UserCard.
        val index = getItems().indexOfFirst {
            when(it) {
                is ContentState.ContentItem<*> -> {
                    user.uid == (it.contentItem as UserCard).user?.uid
                }
                else -> false
            }
        }

        if (index != -1) {
            // Only the first match is removed, and the list is edited in place.
            getItems().removeAt(index)
        }
    }

    fun addUser(user: User) {
        val index = getItems().indexOfFirst {
            when(it) {
                is ContentState.ContentItem<*> -> {
                    user.uid == (it.contentItem as UserCard).user?.uid
                }
                else -> false
            }
        }

        // Inserting only when no card has this uid keeps repeated calls from adding duplicates;
        // the new card goes to the top.
        if (index == -1) {
            getItems().add(
                0,
                ContentState.ContentItem(
                    UserCard().also {
                        it.user = user
                    }
                )
            )
        }
    }
}
