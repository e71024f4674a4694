/*
 * Binds the multi-account picker on a RecyclerView. It shows an optional add-account card, one
 * card per AccountProfile and an optional guest card, all from one item layout. Every bind first
 * sets sizes for the compact flag through applyItemLayout. One bind method then fills text, icons
 * and listeners, and clears what other card kinds set, because holders are reused. Clicks go to
 * AccountSwitchListener, and focus changes go to itemActionListener with a ProfileItem for the
 * card kind. Avatars load through Fresco; after a failure the URL is fetched again from
 * ProfileRepository, and those subscriptions stay in disposables until release.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.ui

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.DimensionUtils
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.loader.SmartCircleImageView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.exp.StandardizeLongNamesExp
import com.ss.android.ugc.aweme.tv.exp.StandardizeNamesExp
import com.ss.android.ugc.aweme.tv.multiaccount.guestmode.MultiAccountExperiment
import com.ss.android.ugc.aweme.tv.multiaccount.model.AccountProfile
import com.ss.android.ugc.aweme.tv.multiaccount.repository.ProfileRepository
import com.ss.android.ugc.aweme.tv.utils.UiHelper
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils
import com.ss.android.ugc.aweme.tv.utils.drawable.ViewUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * Adapter for the multi account list.
 */
class MultiAccountAdapter(
        private val context: Context,
        private var accounts: List<AccountProfile> = emptyList(),
        private val itemActionListener: (View, Boolean, Int, AccountViewHolder, ProfileItem) -> Unit,
        private val actionListener: AccountSwitchListener,
        private var compact: Boolean = false,
        private val focusHandler: ProfileRepository
) : RecyclerView.Adapter<MultiAccountAdapter.AccountViewHolder>() {
    /**
     * Holds the avatar refetch subscriptions that loadAvatar starts, one per failed load, until
     * release disposes them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Looks up the child views of item_multi_account once per inflated view, so rebinding a
     * recycled holder needs no lookups.
     */
    inner class AccountViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val root: LinearLayout = view.findViewById(R.id.multi_account_root)
        val avatarContainer: LinearLayout = view.findViewById(R.id.multi_account_avatar_name_container)
        val avatar: SmartCircleImageView = view.findViewById(R.id.multi_account_avatar_image)
        val nameTop: DmtTextView = view.findViewById(R.id.multi_account_name_top)
        val nameBottom: DmtTextView = view.findViewById(R.id.multi_account_name_bottom)
        val logoutContainer: LinearLayout = view.findViewById(R.id.multi_account_logout_container)
        val logoutIcon: ImageView = view.findViewById(R.id.multi_account_logout_icon)
        val logoutText: DmtTextView = view.findViewById(R.id.multi_account_logout_text)
    }

    companion object {
        // Account count at which the add account item is no longer shown.
        private const val MAX_ACCOUNTS = 7
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int {
        // The add card exists unless there are exactly MAX_ACCOUNTS accounts, and the guest card
        // exists unless it is hidden. For example, 3 accounts with guest shown gives 3 + 1 + 1 =
        // 5, and 7 accounts with guest hidden gives 7 + 0 = 7. A list longer than 7 still gets the
        // add card.
        val offsetWithAddUser = if (accounts.size == MAX_ACCOUNTS) 0 else 1
        return if (MultiAccountExperiment.shouldHideGuestOption())
            accounts.size + offsetWithAddUser
        else
            accounts.size + offsetWithAddUser + 1
    }

    fun setAccounts(accounts: List<AccountProfile>) {
        // Only swaps the list; nothing here notifies the RecyclerView, so the count and bindings
        // change only on the next notify call.
        this.accounts = accounts
    }

    fun setCompact(compact: Boolean) {
        // Only a call that changes the value changes state. It rebinds every item so
        // applyItemLayout applies the matching sizes.
        if (this.compact != compact) {
            this.compact = compact
            notifyDataSetChanged()
        }
    }

    fun release() {
        // A disposed CompositeDisposable stays disposed, so RxJava disposes any refetch
        // subscription added later at once and drops its result.
        disposables.dispose()
    }

    private fun isGuestPosition(position: Int): Boolean {
        // The guest card follows the last account. It is at index accounts.size when there is no
        // add card and one further on otherwise: with 3 accounts that is position 4, with 7 it is
        // position 7.
        return if (accounts.size == MAX_ACCOUNTS)
            position == accounts.size
        else
            position == accounts.size + 1
    }

    /**
     * viewType is not used; every card inflates the same unattached layout, and the bind methods
     * turn it into an add, account or guest card.
     */
    private fun inflateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_multi_account, parent, false)
        return AccountViewHolder(view)
    }

    private fun bindItem(holder: AccountViewHolder, position: Int) {
        // Runs before every bind, so a reused holder gets sizes that match the current compact
        // flag.
        applyItemLayout(holder)
        // Position 0 is the add card only while that card exists; with exactly 7 accounts,
        // position 0 is the first account.
        if (accounts.size != MAX_ACCOUNTS && position == 0) {
            // Position of add account button.
            bindAddAccount(holder)
        } else {
            bindTrailingItem(holder, position)
        }
    }

    /**
     * Binds either the guest item or an account item.
     */
    private fun bindTrailingItem(holder: AccountViewHolder, position: Int) {
        if (isGuestPosition(position)) {
            // Position of guest button.
            if (MultiAccountExperiment.shouldHideGuestOption())
                // Returns and leaves the holder with the text and listeners from its last bind.
                return
            bindGuestItem(holder, position)
        } else {
            // Actual user item.
            bindAccount(holder, position)
        }
    }

    private fun applyItemLayout(holder: AccountViewHolder) {
        (holder.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Compact cards use a 10 dp end margin, an 82 dp avatar and a 9 dp avatar bottom
            // margin; normal cards use 15, 109 and 19 dp, all cut to whole pixels.
            marginEnd = (
                    if (compact) DimensionUtils.dpToPx(context, 10F) else DimensionUtils.dpToPx(context, 15F)).toInt()
            holder.root.layoutParams = this
        }
        (holder.avatar.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = (
                    if (compact) DimensionUtils.dpToPx(context, 82F) else DimensionUtils.dpToPx(context, 109F)).toInt()
            height = (
                    if (compact) DimensionUtils.dpToPx(context, 82F) else DimensionUtils.dpToPx(context, 109F)).toInt()
            bottomMargin = DimensionUtils.dpToPx(context, if (compact) 9F else 19F).toInt()
            holder.avatar.layoutParams = this
        }
        holder.nameTop.textSize = if (compact) 15F else 20F
        // With StandardizeNamesExp on, the width comes from DrawableUtils.toPxUnit (192 or 246)
        // instead of dp conversion (95 or 135 dp).
        holder.nameTop.maxWidth = if (StandardizeNamesExp.isStandardizeNamesEnabled())
            if (compact)
                DrawableUtils.toPxUnit(192)
            else
                DrawableUtils.toPxUnit(246)
        else
            (
                    if (compact) DimensionUtils.dpToPx(context, 95F) else DimensionUtils.dpToPx(context, 135F)).toInt()
        // With the experiment off, the bottom line keeps the size and width it already has, from
        // the layout or an earlier bind.
        if (StandardizeNamesExp.isStandardizeNamesEnabled()) {
            holder.nameBottom.textSize = if (compact) 15F else 20F
            holder.nameBottom.maxWidth = if (compact)
                DrawableUtils.toPxUnit(192)
            else
                DrawableUtils.toPxUnit(246)
        }
    }

    private fun bindAddAccount(holder: AccountViewHolder) {
        holder.nameTop.text = UiHelper.getStringById(R.string.tv_multipleAccounts_addAccount_button)
        // Add and guest labels may wrap over any number of lines, which undoes the single line and
        // end ellipsis that bindAccount sets on a reused holder.
        holder.nameTop.maxLines = Integer.MAX_VALUE
        holder.nameTop.ellipsize = null
        holder.avatar.setImageResource(R.drawable.ic_multi_account_add_account_unfocused)
        // Resource 0 and null text empty the logout part, and its click listener is removed, so a
        // holder reused from an account card shows no logout action.
        holder.logoutIcon.setImageResource(0)
        holder.logoutText.text = null
        holder.logoutContainer.setOnClickListener(null)
        ViewUtils.setVisible(holder.nameBottom, false)
        holder.avatarContainer.setOnClickListener { onAddClick(it) }
        holder.avatarContainer.setOnFocusChangeListener { v, hasFocus ->
            onAddFocusChanged(holder, v, hasFocus)
        }
    }

    private fun onAddClick(view: View) {
        actionListener.onAddAccount()
    }

    private fun onAddFocusChanged(holder: AccountViewHolder, view: View, hasFocus: Boolean) {
        // Focus always reports position 0, where the add card sits.
        itemActionListener(view, hasFocus, 0, holder, ProfileItem.AddAccountItem)
    }

    private fun bindAccount(holder: AccountViewHolder, position: Int) {
        // While the add card takes position 0, the adapter position is one past the account index:
        // with 3 accounts, position 1 shows accounts[0]. With exactly 7 accounts the two are
        // equal.
        val profile = if (accounts.size != MAX_ACCOUNTS) accounts[position - 1] else accounts[position]
        loadAvatar(profile, holder.avatar)

        with(holder.nameTop) {
            // The top line shows the nickname when StandardizeNamesExp is on, cut to its first 10
            // characters under StandardizeLongNamesExp, so a 15-character nickname shows 10 and
            // take adds no ellipsis. Otherwise it shows userName.
            text = if (StandardizeNamesExp.isStandardizeNamesEnabled())
                if (StandardizeLongNamesExp.isStandardizeLongNamesEnabled())
                    profile.nickname.take(10)
                else
                    profile.nickname
            else
                profile.userName
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }

        // Made visible again here because the add and guest binds hide it; with
        // StandardizeNamesExp off, both lines show userName.
        ViewUtils.setVisible(holder.nameBottom, true)
        with(holder.nameBottom) {
            text = if (StandardizeLongNamesExp.isStandardizeLongNamesEnabled())
                profile.userName.take(10)
            else
                profile.userName
        }
        UiHelper.setVerifiedBadge(holder.nameBottom, profile.verified, 16F)

        with(holder.logoutText) { text = UiHelper.getStringById(R.string.tv_multipleAccounts_logOut_button) }
        with(holder.logoutIcon) { setImageResource(R.drawable.ic_multi_account_logout_unfocused) }
        // The listeners keep the adapter position from this bind, and the listener receives that
        // position, not the index into accounts; while the add card exists, the position is one
        // more than the index.
        holder.logoutContainer.setOnClickListener { onLogoutClick(position, it) }
        holder.avatarContainer.setOnClickListener { onAccountClick(position, it) }
        holder.avatarContainer.setOnFocusChangeListener { v, hasFocus ->
            onAccountFocusChanged(position, holder, v, hasFocus)
        }
        holder.logoutContainer.setOnFocusChangeListener { v, hasFocus ->
            onLogoutFocusChanged(position, holder, v, hasFocus)
        }
    }

    private fun onLogoutClick(position: Int, view: View) {
        actionListener.onAccountLogout(position)
    }

    private fun onAccountClick(position: Int, view: View) {
        actionListener.onAccountSelected(position)
    }

    private fun onAccountFocusChanged(position: Int, holder: AccountViewHolder, view: View, hasFocus: Boolean) {
        itemActionListener(view, hasFocus, position, holder, ProfileItem.UserItem())
    }

    private fun onLogoutFocusChanged(position: Int, holder: AccountViewHolder, view: View, hasFocus: Boolean) {
        itemActionListener(view, hasFocus, position, holder, ProfileItem.LogoutItem)
    }

    private fun bindGuestItem(holder: AccountViewHolder, position: Int) {
        holder.nameTop.text = UiHelper.getStringById(R.string.tv_multipleAccounts_guest_account)
        holder.nameTop.maxLines = Integer.MAX_VALUE
        holder.nameTop.ellipsize = null
        // Hides the bottom name line. bindAccount makes it visible again.
        ViewUtils.setVisible(holder.nameBottom, false)
        holder.avatar.setImageResource(MultiAccountMainFragment.getGuestIcon())
        holder.logoutIcon.setImageResource(0)
        holder.logoutText.text = null
        holder.logoutContainer.setOnClickListener(null)
        (holder.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The guest card is the last card, so it drops its end margin; applyItemLayout puts
            // the margin back when the holder is bound again.
            marginEnd = 0
            holder.root.layoutParams = this
        }
        holder.avatarContainer.setOnClickListener { onGuestClick(it) }
        holder.avatarContainer.setOnFocusChangeListener { v, hasFocus ->
            onGuestFocusChanged(position, holder, v, hasFocus)
        }
    }

    private fun onGuestClick(view: View) {
        actionListener.onLoginClick()
    }

    private fun onGuestFocusChanged(position: Int, holder: AccountViewHolder, view: View, hasFocus: Boolean) {
        // Guest focus reports UserItem(true) where account focus reports UserItem(), so the
        // listener can tell the two apart.
        itemActionListener(view, hasFocus, position, holder, ProfileItem.UserItem(true))
    }

    private fun loadAvatar(profile: AccountProfile, view: SmartCircleImageView) {
        // Progressive rendering lets Fresco show a partly decoded avatar before the full image
        // arrives.
        val request = ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(profile.avatarUrl))
            .setProgressiveRenderingEnabled(true)
            .build()

        val rawController = Fresco.newDraweeControllerBuilder().also {
            it.setImageRequest(request)
            it.setTapToRetryEnabled(false)
            // Passing the old controller lets Fresco reuse it for a recycled view instead of
            // building a new one.
            it.setOldController(view.controller)
            it.setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    view.setImageURI(profile.avatarUrl)
                    EventLogger.reportAccountAvatarLoad(profile.userId, true)
                }

                // Each failure logs once, then refetches the avatar URL. The new URL is set
                // on the view only if it still shows this request.
                override fun onFailure(id: String?, throwable: Throwable?) {
                    EventLogger.reportAccountAvatarLoad(profile.userId, false)
                    // Refetch the avatar url and retry once it arrives.
                    focusHandler.fetchShareText(profile)
                        .subscribe(
                            {
                                // The controller is read when the result arrives. A recycled view
                                // now showing another profile has a different controller id, and a
                                // controller of another type casts to null, so neither gets the
                                // URL.
                                if ((view.controller as? AbstractDraweeController<*, *>)?.id == id) {
                                    view.setImageURI(it)
                                }
                                EventLogger.reportAccountAvatarRefetch(true)
                            },
                            {
                                // The error's hashCode and message are logged, and the view is not
                                // touched.
                                EventLogger.reportAccountAvatarRefetch(false, it.hashCode(), it.message)
                            }
                        ).addTo(disposables)
                }
            })
        }

        // Setting the built controller on the view is what starts the request.
        view.controller = rawController.build()
    }
}
