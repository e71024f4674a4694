/*
 * Shows search results as a vertical list of horizontal rows, one row per SearchResultSection,
 * each inflated from one shared layout. When a row is bound, its holder reads the section type and
 * fills the row in one of three ways: a top-user card with that user's video strip, a strip of top
 * videos, or a strip of user lists. Each bind creates a new inner adapter and layout manager and
 * keeps them in adapter fields, so the save*State methods and submitTopUsers act on the row of
 * that kind bound most recently. resultProvider supplies the saved scroll state that each row
 * restores, and screenTypeProvider sets margins, title size and whether the first row takes focus.
 * Focus and click events go back to the caller through the constructor callbacks.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.result

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.loader.SmartCircleImageView
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchItem
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchResultUser
import com.ss.android.ugc.aweme.tv.search.v2.ui.SearchLayout
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.SearchResultTopUserVideoRow
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.SearchTopUserRowLayout
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.UserCardBinder
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.createEndScrollListener
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.createLeftScrollListener
import com.ss.android.ugc.aweme.tv.utils.drawable.addOnAttachListener
import com.ss.android.ugc.aweme.tv.utils.drawable.setPaddingOrKeep
import com.ss.android.ugc.aweme.tv.utils.drawable.setVisible
import com.ss.android.ugc.aweme.tv.utils.toPx

/**
 * searchTerm can be changed after construction. It is read each time a row title is bound, so only
 * rows bound after the change show the new term.
 */
class SearchResultAdapter(
    private val context: Context,
    var searchTerm: String,
    private val onIndexChanged: (Int) -> Unit,
    private val onTypeChanged: (TopSection) -> Unit,
    private val onVideoFocus: (Aweme, Int, Int) -> Unit,
    private val onVideoClick: (Aweme, Int, Int) -> Unit,
    private val onUserClick: (User, Int, Int, Boolean) -> Unit,
    private val resultProvider: () -> SearchResultState?,
    private val screenTypeProvider: () -> SearchLayout
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Sets the row's bottom margin and makes the row visible. A top-user row gets 20 converted
         * by toPx, and any other row gets 24.
         */
        private fun applyTopShadeMargin(layout: ConstraintLayout, isTopUserRow: Boolean = false) {
            layout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = if (isTopUserRow) 20.toPx() else 24.toPx()
            }
            layout.setVisible(true)
        }
    }

    /**
     * Holds the VideoResultAdapter of the top-videos row bound last. It is null until such a row
     * is bound, and until then submitTopUsers does nothing.
     */
    var topUserAdapter: VideoResultAdapter? = null
        private set

    /**
     * Adapter of the video strip beside the top-user card. It is replaced each time a TOP_USERS
     * section is bound.
     */
    private var videoAdapter: TopUserVideoAdapter? = null
    private var userAdapter: UserListAdapter? = null
    /**
     * Each of these three layout managers is replaced when its kind of row is bound. The matching
     * save*State method returns null until then.
     */
    private var gridLayoutManager: LinearLayoutManager? = null
    private var topUserLayoutManager: LinearLayoutManager? = null
    private var userListLayoutManager: LinearLayoutManager? = null
    /**
     * Written by the top-user card's focus listener and read by isTopContentVisible.
     */
    var topUserFocused = false

    /**
     * Sections from the last updateItems call. A row's position is its index in this list.
     */
    private var items = ArrayList<SearchResultSection>()
    /**
     * Holders recorded as they are bound, so restoreAll and resetAll can reach rows that are on
     * screen.
     */
    private val holders = arrayListOf<ResultViewHolder>()
    /**
     * The dimension is resolved from resources once, on first use, and then reused for every row.
     */
    private val paddingLeftLazy = lazy { context.resources.getDimensionPixelSize(R.dimen.search_redesign_padding_left) }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as ResultViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        inflateHolder(parent, viewType)

    /**
     * getItemViewType is not overridden here, so every row uses the same layout and viewType is
     * not read.
     */
    private fun inflateHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val itemLayout = LayoutInflater.from(parent.context).inflate(
            R.layout.tv_search_result_horizontal_list,
            parent,
            false
        )
        return ResultViewHolder(itemLayout)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Binds the section at this position and records the holder for the restore and reset passes.
     */
    private fun bindHolder(holder: ResultViewHolder, position: Int) {
        holder.bindItem(items[position], position)
        holders.add(holder)
    }

    /**
     * Replaces all sections and forgets the recorded holders. The holders are recorded again as
     * rows are rebound after notifyDataSetChanged.
     */
    fun updateItems(data: ResultState.PageModel) {
        items.clear()
        holders.clear()
        items.addAll(data.sections)
        notifyDataSetChanged()
    }


    fun submitTopUsers(list: List<ResultItem>) {
        topUserAdapter?.submitItems(list)
    }


    /**
     * True when the top-user card has focus, the top-videos adapter reports focus, or the
     * user-list adapter reports focus on its first item.
     */
    fun isTopContentVisible(): Boolean {
        return topUserFocused || topUserAdapter?.focused == true || userAdapter?.isFirstItemFocused == true
    }

    /**
     * Puts the full-screen left padding back on every recorded row. Rows in the top-videos section
     * are also scrolled back to the start when focus had been near it.
     */
    fun restoreAll() {
        holders.forEach { it.restoreState() }
    }

    /**
     * Sets every recorded row to zero left padding and the unfocused title style.
     */
    fun resetAll() {
        holders.forEach { it.resetState() }
    }

    fun clearHolders() {
        holders.clear()
    }

    /**
     * Each call returns the state of the latest layout manager of that row kind, or null if no
     * such row has been bound.
     */
    fun saveGridState(): Parcelable? = gridLayoutManager?.onSaveInstanceState()
    fun saveUserListState(): Parcelable? = userListLayoutManager?.onSaveInstanceState()
    fun saveTopUserState(): Parcelable? = topUserLayoutManager?.onSaveInstanceState()

    private fun computePaddingLeft(): Int = paddingLeftLazy.value

    // Only the first row of full-screen results takes focus, and only when there is no saved result state.
    private fun shouldShowTopShade(index: Int) =
        screenTypeProvider.invoke() == SearchLayout.FULL_SCREEN_RESULTS &&
                resultProvider.invoke() == null &&
                index == 0


    inner class ResultViewHolder(itemLayout: View) : RecyclerView.ViewHolder(itemLayout) {

        /**
         * Adapter position from the last bind. It is passed to the inner adapters as the row
         * number and used in click callbacks.
         */
        private var index: Int = 0

        private val container: ConstraintLayout = itemLayout.findViewById(R.id.search_result_horizontal_list_container)
        private val topVideoContainer: LinearLayout = itemLayout.findViewById(R.id.user_list_top_video_container)
        private val topUserRow: SearchTopUserRowLayout = itemLayout.findViewById(R.id.top_user_list_container)
        private val topUserCard: View = itemLayout.findViewById(R.id.top_user_card_view)
        private val titleText: DmtTextView = itemLayout.findViewById(R.id.grid_view_title_text)
        private val topVideoRow: SearchResultTopUserVideoRow = itemLayout.findViewById(R.id.top_video_or_user_list_grid_view)
        private val userListRow: SearchResultTopUserVideoRow = itemLayout.findViewById(R.id.search_result_top_user_video_list)
        private val startShade: View = itemLayout.findViewById(R.id.top_user_adapter_start_shade)
        /**
         * Section type of the last bind. scrollToStartIfNeeded reads it.
         */
        private var currentType: TopSection? = null
        /**
         * Last index reported by the top-videos adapter's index callback.
         */
        private var focusedIndex = 0
        /**
         * Set only in the TOP_USERS branch. It is passed to onUserClick from both the top-user
         * card and user-list items.
         */
        private var topUsersSelected = false
        /**
         * The attach listener set in init runs whatever this holds at attach time, so the callback
         * from the latest bind is the one that fires.
         */
        private var onTopUserCardAttach: (() -> Unit)? = null

        init {
            topUserCard.addOnAttachListener { onTopUserCardAttach?.invoke() }
        }

        /**
         * The title is hidden when headerRes is 0 or the resolved text is empty. Otherwise
         * {s_searchTerm} is replaced with searchTerm, so a header "Results for {s_searchTerm}"
         * with the term "cats" reads "Results for cats".
         */
        fun bindItem(data: SearchResultSection, position: Int) {
            index = position

            titleText.apply {
                data.headerRes.takeIf { it != 0 }?.let {
                    text = context.getString(it).replace("{s_searchTerm}", searchTerm)
                    setVisible(!text.isNullOrEmpty())
                } ?: setVisible(false)
            }

            currentType = data.section

            // Full-screen results indent the row and title by the padding dimension, and
            // input-and-results uses 0. Any other layout keeps the margins from an earlier bind.
            when (screenTypeProvider.invoke()) {
                SearchLayout.FULL_SCREEN_RESULTS -> {
                    setRowLeftMargin(computePaddingLeft())
                    applyStartMargin(computePaddingLeft())
                }

                SearchLayout.INPUT_AND_RESULTS -> {
                    setRowLeftMargin(0)
                    applyStartMargin(0)
                }

                else -> Unit
            }

            // Section types other than these three leave the row's views as an earlier bind of
            // this holder left them.
            when (data.section) {
                TopSection.TOP_USERS -> {
                    topUsersSelected = true
                    bindTopUsers(data.items)
                }

                TopSection.TOP_VIDEOS -> {
                    bindTopVideoRow(data.items)
                }

                TopSection.USER_LISTS -> {
                    bindUserListRow(data.items)
                }

                else -> Unit
            }
        }

        /**
         * Only the first item is used, and it must be a TopUserItem. Otherwise the whole row
         * container is hidden.
         */
        private fun bindTopUsers(list: List<SearchItem>) {
            topUserRow.initViews()

            val searchUserResult = list.firstOrNull() as? SearchItem.TopUserItem

            if (searchUserResult != null) {
                bindTopUserCard(searchUserResult.user)
                bindUserVideoRow(searchUserResult.user.awemes)
                topVideoContainer.setVisible(false)
                topUserRow.setVisible(true)
                applyTopShadeMargin(container, true)
            } else {
                container.setVisible(false)
            }
        }

        /**
         * Sets the avatar to a fixed 106 size and full opacity, binds the card views, and wires
         * focus, click, attach and first-focus handling to this card's data.
         */
        private fun bindTopUserCard(cardData: SearchResultUser) {
            val avatarImage = topUserCard.findViewById<SmartCircleImageView>(R.id.top_user_avatar_image)
            val nameTextTop = topUserCard.findViewById<DmtTextView>(R.id.top_user_name_text_top)
            val verificationIcon = topUserCard.findViewById<ImageView>(R.id.user_list_item_verification)
            val nameTextBottom = topUserCard.findViewById<DmtTextView>(R.id.top_user_name_text_bottom)
            val followerCountText = topUserCard.findViewById<DmtTextView>(R.id.top_user_follower_count_text)

            avatarImage.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                width = 106.toPx()
                height = 106.toPx()
            }
            avatarImage.alpha = 1f

            UserCardBinder.bindUserCard(
                avatarImage, nameTextTop, verificationIcon, nameTextBottom, followerCountText, cardData
            )

            topUserCard.setOnFocusChangeListener { _, hasFocus ->
                onCardFocusChanged(avatarImage, nameTextTop, this@SearchResultAdapter, topUserCard, hasFocus)
            }

            topUserCard.setOnClickListener {
                onCardClicked(this@SearchResultAdapter, cardData, this, topUserCard)
            }

            // Each time the card is attached, the user's onShow callback, if it has one, runs with
            // that user.
            onTopUserCardAttach = { cardData.onShow?.invoke(cardData) }

            // Focus is requested only after layout, so the request comes after the row has been
            // laid out.
            topUserRow.doOnLayout {
                if (shouldShowTopShade(index)) {
                    topUserRow.requestFocus()
                }
            }
        }

        private fun bindUserVideoRow(list: List<SearchItem.SingleAwemeItem>?) {
            // With no videos the start shade is hidden and the video row is not set up; it drops
            // the adapter a previous bind of this holder gave it.
            if (list.isNullOrEmpty()) {
                startShade.setVisible(false)
                userListRow.adapter = null
                return
            }

            // Video clicks are forwarded to onVideoClick with this row's index as the row number.
            videoAdapter = TopUserVideoAdapter(
                list,
                { aweme, position, row -> onVideoClick.invoke(aweme, position, row) },
                index
            )

            userListRow.apply {
                topUserLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = videoAdapter
                layoutManager = topUserLayoutManager

                // The left-scroll listener toggles the start shade and the card's end margin. The
                // end listener switches the top-user row's background and end margin.
                addOnScrollListener(createLeftScrollListener(::handleTopShadeVisibility))
                addOnScrollListener(createEndScrollListener(::handleTopUserRowReachEnd))
                onRecyclerViewFocusChangeAction = {
                    updateTitleStyle(it)
                    if (it) onTypeChanged.invoke(TopSection.TOP_USERS)
                }

                // Scroll state is restored only when the saved state is for TOP_USERS and its
                // scrollPosition is not -1. Otherwise the section state is cleared.
                val state = resultProvider.invoke()
                setSection(
                    if (state?.type == TopSection.TOP_USERS && state.scrollPosition != -1) state else null
                )
            }
        }

        /**
         * Only full-screen results change the size, 18 when focused and 14 when not. The colour
         * changes in every layout.
         */
        fun updateTitleStyle(hasFocus: Boolean) {
            titleText.apply {
                if (screenTypeProvider.invoke() == SearchLayout.FULL_SCREEN_RESULTS) {
                    textSize = if (hasFocus) 18f else 14f
                }

                setTextColor(
                    if (hasFocus)
                        ContextCompat.getColor(context, R.color.search_redesign_keyboard_grey)
                    else
                        ContextCompat.getColor(context, R.color.age_gate_birthday_filed_unfocused)
                )
            }
        }

        fun resetState() {
            updateTitleStyle(false)
            setRowLeftMargin(0)
            applyStartMargin(0)
        }

        fun restoreState() {
            setRowLeftMargin(computePaddingLeft())
            applyStartMargin(computePaddingLeft())
            scrollToStartIfNeeded()
        }

        /**
         * Every item is cast to SingleAwemeItem. The row is shown in the video container and the
         * top-user row is hidden.
         */
        private fun bindTopVideoRow(list: List<SearchItem>) {
            topVideoContainer.setVisible(true)
            topUserRow.setVisible(false)

            val topVideos = list.map { it as SearchItem.SingleAwemeItem }

            gridLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            topVideoRow.apply {
                layoutManager = gridLayoutManager

                // The first callback records the focused index for scrollToStartIfNeeded before
                // reporting it through onIndexChanged. The second forwards focused videos with
                // this row's index.
                topUserAdapter = VideoResultAdapter(
                    { position ->
                        focusedIndex = position
                        onIndexChanged.invoke(position)
                    },
                    { aweme, position, row -> onVideoFocus.invoke(aweme, position, row) },
                    index
                ).apply { submitItems(topVideos.map { ResultItem.ContentItem(it) }) }

                adapter = topUserAdapter

                onRecyclerViewFocusChangeAction = {
                    updateTitleStyle(it)
                    if (it) onTypeChanged.invoke(TopSection.TOP_VIDEOS)
                }

                type = TopSection.TOP_VIDEOS

                // The top-videos row is set to a height of 322, while the user-list use of this
                // same view sets 234.
                updateLayoutParams {
                    height = 322.toPx()
                }

                doOnLayout {
                    if (shouldShowTopShade(index)) {
                        topVideoRow.requestFocus()
                    }
                }

                // Unlike the top-user strip, saved state is restored whenever its type matches,
                // with no check on scrollPosition.
                val state = resultProvider.invoke()

                setSection(
                    if (state?.type == TopSection.TOP_VIDEOS) state else null
                )
            }
            if (topUserAdapter != null)
                applyTopShadeMargin(container)
            else container.setVisible(false)
        }

        /**
         * Uses the same grid view as TOP_VIDEOS, with its own adapter, layout manager, type and
         * height. Only the awemes of the first item, which must be an AwemeListItem, are shown.
         */
        private fun bindUserListRow(list: List<SearchItem>) {
            topVideoContainer.setVisible(true)
            topUserRow.setVisible(false)

            val users = list.first() as SearchItem.AwemeListItem
            val useList = users.awemes.toMutableList()

            // The adapter gets a mutable copy of the list, and clicks are reported with this row's
            // index and topUsersSelected.
            userAdapter = UserListAdapter(
                useList,
                { user, position, row -> onUserClick.invoke(user, position, row, topUsersSelected) },
                index
            )

            userAdapter?.let {
                userListLayoutManager = LinearLayoutManager(topVideoRow.context, LinearLayoutManager.HORIZONTAL, false)

                topVideoRow.adapter = it
                topVideoRow.type = TopSection.USER_LISTS
                topVideoRow.layoutManager = userListLayoutManager
                topVideoRow.onRecyclerViewFocusChangeAction = { focused ->
                    updateTitleStyle(focused)
                    if (focused) onTypeChanged.invoke(TopSection.USER_LISTS)
                }

                topVideoRow.updateLayoutParams {
                    height = 234.toPx()
                }

                topVideoRow.doOnLayout {
                    if (shouldShowTopShade(index)) {
                        topVideoRow.requestFocus()
                    }
                }

                val state = resultProvider.invoke()

                topVideoRow.setSection(
                    if (state?.type == TopSection.USER_LISTS) state else null
                )
                applyTopShadeMargin(container)

            } ?: container.setVisible(false)
        }

        /**
         * When the left-scroll callback reports true, the shade is hidden and the card's end
         * margin is 0. When it reports false, the shade shows and the margin is 12 converted by
         * toPx.
         */
        private fun handleTopShadeVisibility(state: Boolean) {
            startShade.setVisible(!state)
            topUserCard.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginEnd = if (state) 0 else 12.toPx()
            }
        }

        /**
         * When the end is reached, the row uses the fully rounded background with an end margin of
         * 50. Otherwise it uses the left-only-corner background with no end margin.
         */
        private fun handleTopUserRowReachEnd(reachedEnd: Boolean) {
            val changeDrawable = if (reachedEnd)
                R.drawable.bg_search_result_top_user_container
            else
                R.drawable.bg_search_redesign_result_top_user_left_only_corner_radius

            topUserRow.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginEnd = if (reachedEnd) 50.toPx() else 0
            }
            topUserRow.setBackgroundResource(changeDrawable)
        }

        /**
         * Focus shows a highlight behind the avatar and switches the name colour. It also updates
         * topUserFocused for isTopContentVisible and, on gaining focus, reports TOP_USERS as the
         * current section.
         */
        private fun onCardFocusChanged(
            avatarImage: SmartCircleImageView,
            nameTextTop: DmtTextView,
            adapter: SearchResultAdapter,
            topUserCard: View,
            hasFocus: Boolean
        ) {
            avatarImage.setBackgroundResource(if (hasFocus) R.drawable.bg_multi_account_profile_focused else 0)
            nameTextTop.setTextColor(
                ContextCompat.getColor(
                    nameTextTop.context,
                    if (hasFocus) R.color.my_profile_title_text else R.color.age_gate_birthday_filed_unfocused
                )
            )
            adapter.topUserFocused = hasFocus
            if (hasFocus) adapter.onTypeChanged.invoke(TopSection.TOP_USERS)
        }

        /**
         * A card click is reported as position 0, with this holder's row index and
         * topUsersSelected.
         */
        private fun onCardClicked(
            adapter: SearchResultAdapter,
            cardData: SearchResultUser,
            holder: ResultViewHolder,
            topUserCard: View
        ) {
            adapter.onUserClick.invoke(cardData.user, 0, holder.index, holder.topUsersSelected)
        }


        /**
         * Applies the same start padding to the video or list row and to its title, so the two
         * stay aligned.
         */
        private fun applyStartMargin(margin: Int) {
            topVideoRow.setPaddingOrKeep(margin)
            titleText.setPaddingOrKeep(margin)
        }

        /**
         * Both leftMargin and marginStart are set, so either reading of the margin gives the same
         * value.
         */
        private fun setRowLeftMargin(leftMargin: Int) {
            (topUserRow.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = leftMargin
            (topUserRow.layoutParams as ViewGroup.MarginLayoutParams).marginStart = leftMargin
        }

        /**
         * The top-videos row is scrolled back to position 0 only when its last focused index was 0
         * or 1. For example, an index of 3 leaves the scroll position unchanged.
         */
        private fun scrollToStartIfNeeded() {
            if (focusedIndex <= 1 && currentType == TopSection.TOP_VIDEOS)
                topVideoRow.scrollToPosition(0)
        }
    }

}
