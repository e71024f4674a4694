/*
 * Describes each row of the search results list as a view type plus its data. Header and title
 * rows carry only data, while grid rows are list adapters whose items become cards. A section
 * keeps adding to a grid row through addItem until isFull reports that count has reached
 * spanCount, then starts another row. Card views are reused when convertView already has the right
 * class. Every card reports gaining focus through bindFocus to onFocusChange, which stays null
 * until the results adapter binds the row and sets it.
 */
package com.ss.android.ugc.aweme.tv.search.v1.results

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.search.v1.results.api.SearchFeedResponse.SearchUserGroup
import com.ss.android.ugc.aweme.tv.search.v1.results.api.SearchResponse.SearchGuideInfo
import com.ss.android.ugc.aweme.tv.ui.AvatarCardView
import com.ss.android.ugc.aweme.tv.ui.BaseCardLayout
import com.ss.android.ugc.aweme.tv.ui.FeedTextCardView
import com.ss.android.ugc.aweme.tv.ui.FeedVideoCardView
import com.ss.android.ugc.aweme.tv.ui.FollowCardView

interface ResultRow {
    /**
     * The results adapter uses this value to pick a view holder, and values 3, 4 and 5 all share
     * one grid holder there.
     */
    val viewType: Int

    companion object {
        const val VIEWTYPE_HEADER = 1
        const val VIEWTYPE_TITLE = 2
        const val VIEWTYPE_VIDEO_GRID = 3
        const val VIEWTYPE_SINGLE_USER = 4
        const val VIEWTYPE_AVATAR_GRID = 5
    }

    class HeaderRow(val header: SearchGuideInfo) : ResultRow {
        override val viewType: Int get() = VIEWTYPE_HEADER
    }
    class TitleRow(val text: String) : ResultRow {
        override val viewType: Int get() = VIEWTYPE_TITLE
    }

    /**
     * Base for grid rows: items holds the cards' data in display order, and spanCount is how many
     * cards fill the row.
     */
    abstract class AdapterRow(val spanCount: Int) : BaseAdapter(), ResultRow {
        val items = mutableListOf<Any?>()
        var onFocusChange: (() -> Unit)? = null

        override fun getCount() = items.size
        override fun getItem(position: Int) = items[position]
        /**
         * In Kotlin a null item hashes to 0, so null entries share id 0.
         */
        override fun getItemId(position: Int) = items[position].hashCode().toLong()

        /**
         * Open so that a row can unpack one incoming object into several cards; each change
         * notifies the adapter's observers.
         */
        open fun addItem(o: Any?) {
            items += o
            notifyDataSetChanged()
        }

        fun addItems(o: List<Any?>): Unit {
            items.addAll(o)
            notifyDataSetChanged()
        }

        /**
         * Only gaining focus is forwarded, and losing focus is ignored. onFocusChange is read when
         * the event fires, so a callback assigned after binding still applies.
         */
        protected fun bindFocus(card: BaseCardLayout) {
            card.onCardFocusChange = { hasFocus ->
                if (hasFocus) onFocusChange?.invoke()
            }
        }

        /**
         * A row never refuses items, so callers use this check to decide when to start a new row;
         * for example, a VideoRow with 4 items is full.
         */
        fun isFull(): Boolean {
            return count >= spanCount
        }
    }

    /**
     * awemes is the list handed to every card, not this row's items; the results adapter passes
     * its own list here, which it refills with the videos of every video row.
     */
    class VideoRow(private val awemes: List<Aweme>) : AdapterRow(spanCount = 4) {
        override val viewType: Int get() = VIEWTYPE_VIDEO_GRID

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val card: FeedVideoCardView = convertView as? FeedVideoCardView ?: FeedVideoCardView(parent.context)
            // position is the index within this row, from 0 to 3, not a position in the whole
            // results list.
            card.bind(awemes, items[position] as Aweme, "search_results", "top", "video", position)
            bindFocus(card)
            return card
        }
    }

    class UserRow : AdapterRow(spanCount = 5) {
        override val viewType: Int get() = VIEWTYPE_AVATAR_GRID

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val card: AvatarCardView = convertView as? AvatarCardView ?: AvatarCardView(parent.context)
            card.bindUser(
                items[position] as User, "click_head_search", "search_results", "top",
                "multi_user", position
            )
            bindFocus(card)
            return card
        }
    }

    class SingleUserRow : AdapterRow(spanCount = 3) {
        override val viewType: Int get() = VIEWTYPE_SINGLE_USER

        private var user: User? = null
        private var videos: List<Aweme> = mutableListOf()

        override fun getItemId(position: Int) = getItem(position).hashCode().toLong()

        /**
         * Card 0 is the user and cards 1 and 2 are videos, matching the order in which addItem
         * fills items.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val context = parent.context
            return if (position == 0) {
                val card: FollowCardView =
                    convertView as? FollowCardView ?: FollowCardView(context)
                // Relies on addItem having run first, because that is where user is set.
                card.bindUser(
                    user!!, "click_head_search", "search_results", "click_follow_search",
                    "top", "single_user", position
                )
                bindFocus(card)
                card
            } else {
                val card: FeedTextCardView =
                    convertView as? FeedTextCardView ?: FeedTextCardView(context)
                // videos keeps every video of the group while items holds only the first two, so
                // position - 1 stays within videos.
                card.bind(videos, videos[position - 1], "search_results", "top", "user_video", position)
                bindFocus(card)
                card
            }
        }

        /**
         * Takes one whole group and turns it into at most three cards: the user, then at most two
         * videos. For example, a group with 5 videos yields items [user, v1, v2], so the row is
         * full after one group. Any other type throws.
         */
        override fun addItem(o: Any?) {
            if (o !is SearchUserGroup) {
                throw RuntimeException("Invalid item type ${o!!.javaClass.kotlin}")
            }
            user = o.userInfo
            videos = o.items.orEmpty().filterNotNull().toMutableList()
            super.addItem(user)
            super.addItems(videos.take(2))
        }
    }
}
