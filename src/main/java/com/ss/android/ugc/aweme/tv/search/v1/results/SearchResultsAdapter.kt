/*
 * Feeds a RecyclerView of search results. setResults and addRows turn response items into
 * sections, and rebuildRows then flattens the optional header and every section into rows, one
 * list item per row. Header and title rows use plain holders, while all grid rows share one holder
 * that lays out the row's own adapter. Every rebuild also renumbers the cards in the tracker's map
 * and refills the video list shared with video cards. Gaining focus on a card in the last two rows
 * calls onEndReached.
 */
package com.ss.android.ugc.aweme.tv.search.v1.results

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.SearchResultReminderBinding
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.analytics.PlaybackTracker
import com.ss.android.ugc.aweme.tv.search.v1.results.ResultRow.AdapterRow
import com.ss.android.ugc.aweme.tv.search.v1.results.ResultRow.HeaderRow
import com.ss.android.ugc.aweme.tv.search.v1.results.ResultRow.SingleUserRow
import com.ss.android.ugc.aweme.tv.search.v1.results.ResultRow.TitleRow
import com.ss.android.ugc.aweme.tv.search.v1.results.ResultRow.UserRow
import com.ss.android.ugc.aweme.tv.search.v1.results.ResultRow.VideoRow
import com.ss.android.ugc.aweme.tv.search.v1.results.ResultSection.AwemeSection
import com.ss.android.ugc.aweme.tv.search.v1.results.ResultSection.SingleUserSection
import com.ss.android.ugc.aweme.tv.search.v1.results.ResultSection.UserListSection
import com.ss.android.ugc.aweme.tv.search.v1.results.api.SearchFeedResponse
import com.ss.android.ugc.aweme.tv.search.v1.results.api.SearchResponse.SearchGuideInfo
import com.ss.android.ugc.aweme.tv.ui.GridAdapterLayout
import com.ss.android.ugc.aweme.tv.utils.toPx

class SearchResultsAdapter(
    private val title: String,
    val onEndReached: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var header: SearchGuideInfo? = null
    /**
     * Kept in display order; addRows may continue the last section, so its rows can grow between
     * rebuilds.
     */
    private val sections = mutableListOf<ResultSection<*, *>>()
    private val rows = mutableListOf<ResultRow>()
    /**
     * The same list object is handed to each VideoRow, so clearing and refilling it in rebuildRows
     * also updates the list that video cards receive.
     */
    private val awemes = mutableListOf<Aweme>()

    override fun getItemViewType(position: Int): Int = rows[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Types 3, 4 and 5 fall to the else branch and share RowViewHolder, because the grid
        // layout takes its cards from the row itself.
        return when (viewType) {
            ResultRow.VIEWTYPE_HEADER -> HeaderViewHolder(
                SearchResultReminderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            ResultRow.VIEWTYPE_TITLE -> TitleViewHolder(
                DmtTextView(context).apply {
                    // The Kotlin textSize setter calls setTextSize(float), which reads the value
                    // as sp.
                    textSize = 26f
                    setLineSpacing(0f, 1.2f)
                    setTextColor(ContextCompat.getColor(context, R.color.F1F1F1))
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    setPadding(20.toPx(), 0, 0, 0)
                }
            )
            else -> RowViewHolder(
                GridAdapterLayout(context).apply {
                    // Focus goes to the cards inside the grid before the layout itself, and with
                    // clipping turned off, cards can draw outside their bounds.
                    descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                    clipChildren = false
                    clipToPadding = false
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        // The casts rely on getItemViewType returning the type of the same row, so the holder
        // created for that type matches.
        when (row) {
            is HeaderRow -> (holder as HeaderViewHolder).bind(row)
            is TitleRow -> (holder as TitleViewHolder).bind(row)
            is AdapterRow -> (holder as RowViewHolder).bind(row)
            else -> throw RuntimeException("Unhandled row type: ${row.javaClass.kotlin}")
        }
    }

    override fun getItemCount(): Int = rows.size

    /**
     * Replaces everything: the list is cleared, then the header is added if there is one, then the
     * rows for results.
     */
    fun setResults(
        results: List<SearchFeedResponse.SearchFeedItem>,
        header: SearchGuideInfo?
    ) {
        clearRows()
        header?.let(::setHeader)
        addRows(results)
    }

    private fun setHeader(header: SearchGuideInfo) {
        this.header = header
        rebuildRows()
        // This runs right after clearRows, so the header is the only row and sits at position 0.
        notifyItemInserted(0)
    }

    fun clearRows() {
        header = null
        sections.clear()
        rows.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends to the list. Items of type 1 are read as videos and type 4 as user lists, and other
     * types are skipped.
     */
    fun addRows(results: List<SearchFeedResponse.SearchFeedItem>) {
        results.forEach { item ->
            when (item.type) {
                1 ->
                    getOrCreateSection(AwemeSection::class.java).apply {
                        setAwemes(this@SearchResultsAdapter.awemes)
                        // A null awemeInfo skips the item, but a section created just above stays
                        // in the list even though it adds no rows.
                        addItem(item.awemeInfo ?: return@forEach)
                    }
                4 -> {
                    val users = item.userList ?: emptyList()
                    // One user becomes its own section with a follow card and videos; zero or
                    // several users go to a user list, where zero adds nothing.
                    if (users.size == 1) {
                        sections.add(SingleUserSection().apply { addItem(users.first()) })
                    } else {
                        users.forEach {
                            getOrCreateSection(UserListSection::class.java).addItem(it.userInfo ?: return@forEach)
                        }
                    }
                }
                else -> return@forEach
            }
        }
        // Counted before rebuilding, so a header that is already set is not reported again. For
        // example, with a header plus 5 videos and 7 users, the rows become the header, VideoRows
        // of 4 and 1, a title, and UserRows of 5 and 2, so start is 1 and 5 rows are inserted.
        val start = rows.size
        rebuildRows()
        val added = rows.size - start
        notifyItemRangeInserted(start, added)
    }

    // Continues the last section when its class accepts the requested type, otherwise starts a new one.
    private fun <G : ResultSection<*, *>> getOrCreateSection(sectionClass: Class<G>): G {
        val last = sections.lastOrNull()
        // True when the requested class is the last section's class or a subclass of it, so
        // consecutive video items share a section and a later page can keep filling its last row.
        return if (last != null && last::class.java.isAssignableFrom(sectionClass)) {
            last
        } else {
            // newInstance needs a no-argument constructor, which all three section classes have.
            sectionClass.newInstance().also { sections.add(it) }
        } as G
    }

    /**
     * Rows are rebuilt from scratch each time, so the header, titles and grid rows always follow
     * section order.
     */
    private fun rebuildRows() {
        rows.clear()
        header?.let { rows.add(HeaderRow(it)) }
        sections.forEach { rows.addAll(it.toRows()) }
        indexItems()

        // Refilled in row order after indexing, so video cards get every video in the video grids
        // but not the videos in single-user rows.
        awemes.clear()
        rows.filterIsInstance<VideoRow>().forEach { row ->
            awemes.addAll(row.items.map { it as Aweme })
        }
    }

    // Stores a running position for every video and user card in the tracker's map.
    private fun indexItems() {
        // The count restarts at 0 on every rebuild and skips header and title rows. For example,
        // VideoRows [a, b, c, d] and [e] followed by a SingleUserRow [u, v1, v2] give a to d the
        // values 0 to 3, e 4, u 5, v1 6 and v2 7.
        var count = 0
        sections.forEach {
            it.rows.forEach { row ->
                when (row) {
                    is VideoRow -> {
                        for (o in row.items) {
                            if (o is Aweme) {
                                PlaybackTracker.countMap[PlaybackTracker.videoKey(o.aid)] = count++
                            }
                        }
                    }
                    is SingleUserRow -> {
                        for (o in row.items) {
                            when (o) {
                                is User -> {
                                    PlaybackTracker.countMap[PlaybackTracker.userKey(o.uid)] =
                                        count++
                                }
                                is Aweme -> {
                                    PlaybackTracker.countMap[PlaybackTracker.videoKey(o.aid)] =
                                        count++
                                }
                            }
                        }
                    }
                    is UserRow -> {
                        for (o in row.items) {
                            if (o is User) {
                                PlaybackTracker.countMap[PlaybackTracker.userKey(o.uid)] = count++
                            }
                        }
                    }
                }
            }
        }
    }

    class HeaderViewHolder(
        private val binding: SearchResultReminderBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(row: HeaderRow) {
            val header = row.header
            val reminderDetail = header.reminderDetail
            val guideDetail = header.guideDetail
            when {
                // A reminder takes precedence over a guide; when both are null, the views keep
                // whatever they showed before.
                reminderDetail != null -> {
                    binding.icon.visibility = View.VISIBLE
                    binding.image.visibility = View.GONE
                    binding.subtitle.text = reminderDetail.title
                    binding.title.text = reminderDetail.content
                }
                guideDetail != null -> {
                    binding.icon.visibility = View.GONE
                    binding.image.visibility = View.VISIBLE
                    binding.image.setImageURI(guideDetail.bannerImgLight)
                    binding.subtitle.text = guideDetail.bannerHeader
                    binding.title.text = guideDetail.bannerBody
                }
            }
        }
    }

    class TitleViewHolder(
        private val textView: DmtTextView
    ) : RecyclerView.ViewHolder(textView) {
        fun bind(row: TitleRow) {
            textView.text = row.text
        }
    }

    /**
     * Declared inner so that the focus callback can read the adapter's rows and onEndReached.
     */
    inner class RowViewHolder(
        private val layout: GridAdapterLayout
    ) : RecyclerView.ViewHolder(layout) {
        fun bind(row: AdapterRow) {
            // The assignment below replaces any earlier callback on the row.
            layout.setup(row, row.spanCount)

            // Asks for more results once a card near the end gains focus.
            row.onFocusChange = {
                if (adapterPosition >= rows.lastIndex - 1) {
                    // With 6 rows lastIndex is 5, so focus in the rows at positions 4 and 5
                    // triggers this, and it can fire again on every focus gain.
                    onEndReached()
                }
            }
        }
    }

    val spacingDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // NO_POSITION is -1, for which getOrNull returns null, so the spacing of 40 is used.
            val position = parent.getChildAdapterPosition(view)
            // Less space below a title keeps it close to the grid it introduces; both values go
            // through toPx.
            val spacing = if (rows.getOrNull(position) is TitleRow) 28 else 40
            outRect.bottom = spacing.toPx()
        }
    }
}
