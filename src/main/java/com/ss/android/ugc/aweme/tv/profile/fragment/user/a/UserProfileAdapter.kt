/*
 * Keeps its own list of card view models, which only setItems and appendItems change. setItems
 * swaps the whole list and redraws every card, while appendItems adds a page at the end and tells
 * the list only about the new range. Each card is built in code, with its size given in dp and
 * turned into pixels by the screen density. Binding reads the cover url and play count once, so
 * each card shows those values as they were when it was bound.
 */
package com.ss.android.ugc.aweme.tv.profile.fragment.user.a

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.lighten.core.ImageLoader
import com.bytedance.lighten.loader.SmartImageView

/**
 * The video cards of another user's profile: each shows the cover and, at its bottom, the play
 * count. Pages are appended in the order they arrive.
 */
class UserProfileAdapter(private val context: Context) : RecyclerView.Adapter<UserProfileAdapter.CardHolder>() {

    /**
     * setItems and appendItems copy the given elements in here, so later changes to the caller's
     * list do not reach the adapter.
     */
    private val items = ArrayList<AwemeItemViewModel>()

    fun setItems(list: List<AwemeItemViewModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun appendItems(list: List<AwemeItemViewModel>) {
        // The old size is taken before adding, so the inserted range starts right after the old
        // last card; for example, 12 cards plus a page of 10 reports positions 12 to 21.
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun getItem(position: Int): AwemeItemViewModel = items[position]

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val density = context.resources.displayMetrics.density
        val card = FrameLayout(context).apply {
            // The 160 by 213 dp card becomes 320 by 426 px at density 2.0.
            layoutParams = RecyclerView.LayoutParams((160 * density).toInt(), (213 * density).toInt())
            isFocusable = true
            setBackgroundColor(Color.parseColor("#FF2A2A2A"))
        }
        val cover = SmartImageView(context)
        card.addView(cover, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val count = TextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 12f
        }
        card.addView(count, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
        return CardHolder(card, cover, count)
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val item = items[position]
        // This is a single read of the observable field, so a later change to it shows only when
        // the card is bound again.
        holder.playCount.text = item.playCount.get().orEmpty()
        val url = item.cover.get()
        if (!url.isNullOrEmpty()) {
            ImageLoader.load(url).into(holder.cover).display()
        } else {
            // A holder can be reused, so without this clear a card with no cover would keep the
            // image of the video it last showed.
            holder.cover.setImageDrawable(null)
        }
    }

    class CardHolder(card: FrameLayout, val cover: SmartImageView, val playCount: TextView) :
        RecyclerView.ViewHolder(card)
}
