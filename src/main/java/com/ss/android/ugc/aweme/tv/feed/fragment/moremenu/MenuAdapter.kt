/*
 * Builds the rows of a TV more menu from MenuItem entries and reacts when the user uses them. The
 * item's type picks the row layout in createContentHolder and decides what happens in
 * handleSwitchChange and setClickListeners. Navigation rows hand the clicked item to
 * MainTvActivity.feedViewModel.moreMenuItemSource, and loop switches post to moreMenuSource.
 * MoreMenuFragmentV2 observes both of these to open pages or change settings. The consent switch
 * (type 8) calls ConsentManager directly.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.moremenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.ss.android.ugc.aweme.common.adapter.DataAdapter
import com.ss.android.ugc.aweme.homepage.lite.databinding.CommonMenuItemBinding
import com.ss.android.ugc.aweme.homepage.lite.databinding.CommonMenuItemContentBinding
import com.ss.android.ugc.aweme.pns.consentapi.ConsentCallback
import com.ss.android.ugc.aweme.tv.compliance.ComplianceHelper
import com.ss.android.ugc.aweme.tv.compliance.dialog.ConfirmConsentDialog
import com.ss.android.ugc.aweme.tv.compliance.service.ConsentManager
import com.ss.android.ugc.aweme.tv.compliance.tracker.ComplianceEventTracker
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.ui.ListViewHelper
import com.ss.android.ugc.aweme.tv.utils.ResourceUtils
import com.ss.android.ugc.aweme.utils.MainThreadUtils

/**
 * An item's type doubles as its content view type (the load-more footer keeps its own). Type 4
 * uses the content layout; every other type uses the standard row.
 */
open class MenuAdapter(context: Context) : DataAdapter<MenuItem>() {
    /**
     * The inflater is created from the constructor context the first time a holder is built, so an
     * adapter that never builds a row never touches the inflater.
     */
    private val inflater = lazy {
        LayoutInflater.from(context)
    }

    private val layoutInflater: LayoutInflater
        get() = inflater.value

    /**
     * viewType comes from getContentViewType, which returns the item's type. For example, a type 8
     * consent row gets a MenuViewHolder, and only type 4 gets the content holder.
     */
    override fun createContentHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            // personalized content rows
            4 -> {
                val binding = CommonMenuItemContentBinding.inflate(layoutInflater, parent, false)
                PersonalizedContentViewHolder(binding)
            } else -> {
                val binding = CommonMenuItemBinding.inflate(layoutInflater, parent, false)
                return MenuViewHolder(binding)
            }
        }
    }

    override fun bindContent(holder: ViewHolder, position: Int) {
        // This cast relies on the same type check having picked the holder in createContentHolder.
        // If the two checks stopped agreeing, the cast would throw ClassCastException.
        if (getItemViewType(position) == 4) {
            (holder as PersonalizedContentViewHolder).bind(items[position])
        } else {
            (holder as MenuViewHolder).bind(items[position])
        }
    }

    override fun getContentViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * With a null parent there is no context to build views from, so the footer holder is made
     * with no status view and no retry view.
     */
    override fun createFooterHolder(parent: ViewGroup?): ViewHolder {
        if (parent == null) {
            return FooterViewHolder(null, null)
        }

        // The status view fills the width, and its height comes from getLoadMoreHeight for this
        // parent.
        val statusView = DmtStatusView(parent.context)
        statusView.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getLoadMoreHeight(parent)
            )
        val emptyView = ListViewHelper.createEmptyView(
            parent.context,
            parent,
            emptyTextColor,
            emptyTextRes,
            emptyText,
            movementMethod
        )

        val retryView = ListViewHelper.createRetryView(
            parent.context, parent, retryTextColor
        )

        statusView.setBuilder(
            DmtStatusView.StatusViewBuilder
                .create(parent.context)
                .emptyView(emptyView)
                .retryView(retryView)
        )

        // The holder is stored in the inherited footerHolder field as well as being returned.
        footerHolder = FooterViewHolder(statusView, retryView)
        return footerHolder
    }

    inner class MenuViewHolder(private val binding: CommonMenuItemBinding) :
        ViewHolder(binding.root) {

        fun bind(item: MenuItem) {
            val context = binding.root.context
            // An icon equal to MenuItem.NO_TYPE (-1) hides the left icon; any other value is used
            // as the image resource.
            if (item.icon != MenuItem.NO_TYPE) {
                binding.leftIconView.visibility = View.VISIBLE
                binding.leftIconView.setImageResource(item.icon)
            } else {
                binding.leftIconView.visibility = View.GONE
            }
            // The right arrow appears only for entries that open a submenu.
            binding.rightIconView.visibility = if (item.hasNextLevel()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (item.isSwitch) {
                binding.switchView.visibility = View.VISIBLE
                // The old listener is detached before isChecked is set from the item. Otherwise,
                // rebinding a recycled row would run handleSwitchChange for the state being
                // restored.
                binding.switchView.setOnCheckedChangeListener(null)
                // A switch item's extra must be a Boolean, or this cast throws.
                binding.switchView.isChecked = item.extra as Boolean
                binding.switchView.setOnCheckedChangeListener { button, isChecked ->
                    handleSwitchChange(item, button, isChecked)
                }
            }

            binding.menuTitle.text = item.getTitle(context)
            setClickListeners(item)
        }

        private fun handleSwitchChange(
            item: MenuItem,
            view: CompoundButton,
            isChecked: Boolean
        ) {
            // Only types 8 and 1 react to a switch change; a change on any other type is ignored.
            when (item.type) {
                8 -> {
                    ComplianceEventTracker.trackClickFeedManage(isChecked)
                    // Switching consent off flips the switch back on and opens
                    // ConfirmConsentDialog. The return skips the applyConsentStatus call below for
                    // this off event.
                    if (!isChecked) {
                        view.isChecked = true
                        (view.context as FragmentActivity).supportFragmentManager.let {
                            ConfirmConsentDialog().show(it, "personalized_confirm")
                        }
                        return
                    }

                    ConsentManager
                        .applyConsentStatus(true, object : ConsentCallback {
                            override fun onSuccess(code: Int, message: String) {
                                // After a successful consent change, the menu is dismissed, the
                                // feed is refreshed and a toast is shown, all 500 ms later on the
                                // main thread.
                                MainThreadUtils.runDelayedOnMain(500) {
                                    ComplianceHelper.dismissMoreMenu()
                                    ComplianceHelper.refreshFeed()
                                    ComplianceHelper.showPersonalizedOnToast(view.context)
                                }
                            }

                            override fun onFailure(code: Int, message: String) {
                            }
                        })
                }
                1 -> {
                    // MoreMenuFragmentV2's switchObserver receives this pair and turns it into a
                    // loop status.
                    MainTvActivity.feedViewModel?.moreMenuSource?.value = Pair(item, isChecked)
                }
            }
        }

        private fun setClickListeners(item: MenuItem) {
            // Types 16, 0 and 2 pass the item to the fragment's menuItemObserver. Types 1 and 8
            // flip the switch, which reaches handleSwitchChange through the switch's listener.
            // Other types do nothing when clicked.
            binding.root.setOnClickListener {
                when (item.type) {
                    16, 0, 2 -> {
                        MainTvActivity.feedViewModel?.moreMenuItemSource?.value = item
                    }
                    1 -> {
                        binding.switchView.isChecked = !binding.switchView.isChecked
                    }
                    8 -> {
                        binding.switchView.isChecked = !binding.switchView.isChecked
                    }
                }
            }

            binding.root.setOnFocusChangeListener { view, hasFocus ->
                view ?: return@setOnFocusChangeListener
                // isActivated follows focus, so the row's state-based styling tracks D-pad focus.
                view.isActivated = hasFocus
            }
        }
    }

    inner class PersonalizedContentViewHolder(private val binding: CommonMenuItemContentBinding) :
        ViewHolder(binding.root) {

        fun bind(item: MenuItem) {
            (item.extra as Pair<*, *>).let {
                binding.personalizedContent1.text =
                    ResourceUtils.getString(itemView.context, it.first as Int)
                binding.personalizedContent2.text =
                    ResourceUtils.getString(itemView.context, it.second as Int)
            }
        }
    }
}
