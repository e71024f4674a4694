/*
 * Backs a list of profile menu rows, one per SecondaryFragmentData, each showing a localized title
 * and an optional icon. getView reuses recycled rows through a holder kept in the view's tag,
 * fills in the title and icon, then passes the row to updateItemState. updateItemState picks the
 * background, text colour and icon tint from two flags: whether the row is the selected position
 * and whether the menu has focus. Only setSelectedPosition triggers a redraw, so a value set with
 * setHasFocus appears the next time rows are bound.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.myprofile

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.profilev2.model.SecondaryFragmentData
import com.ss.android.ugc.aweme.tv.profilev2.actions.BackgroundTransition

class MyProfileMenuAdapter(
    private val context: Context,
    private var items: List<SecondaryFragmentData>
) : BaseAdapter() {

    /**
     * Index of the highlighted row. It starts at the first row and is never checked against
     * getCount.
     */
    private var selectedPosition = 0
    /**
     * Starts true, so until setHasFocus is called the selected row is drawn in its focused style.
     */
    private var hasFocus = true

    private fun getItemAt(position: Int) = items[position]

    override fun getItem(position: Int): Any = getItemAt(position)

    override fun getCount(): Int = items.size

    /**
     * Row ids come from the item's hashValue, so two items with equal hash values report the same
     * id.
     */
    override fun getItemId(position: Int): Long = getItemAt(position).hashValue().toLong()

    fun setItems(items: List<SecondaryFragmentData>) {
        // Only the reference is swapped and no change is announced here. Rows show the new list
        // the next time the adapter redraws, such as after setSelectedPosition.
        this.items = items
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val result: View
        val viewHolder: MenuItemViewHolder

        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            result = inflater.inflate(
                R.layout.tv_my_profile_menu_item, parent, false
            )

            viewHolder = MenuItemViewHolder(result)
            result.tag = viewHolder
        } else {
            // Every view this adapter inflates gets its holder as a tag, so the cast holds for
            // rows it created itself.
            viewHolder = convertView.tag as MenuItemViewHolder
            result = convertView
        }

        // Title and icon are rebound on every call because a recycled view still holds the
        // previous row's content.
        viewHolder.titleView.text = context.resources.getString(getItemAt(position).textRes)
        // With no icon resource, the row's image is cleared.
        getItemAt(position).iconRes?.let {
            viewHolder.iconView.setImageResource(it)
        } ?: viewHolder.iconView.setImageDrawable(null)
        updateItemState(position, result, viewHolder)

        return result
    }

    private fun updateItemState(
        position: Int,
        view: View,
        holder: MenuItemViewHolder
    ) {
        // The transition's start drawable is fixed by position alone: the no-focus selected
        // background for the selected row, the default one otherwise. It does not depend on what
        // the row currently shows.
        val currentBackgroundRes = if (position == selectedPosition) {
            R.drawable.bg_profile_selected_no_focus
        } else {
            R.drawable.bg_profile_default
        }
        val newBackgroundRes = if (position == selectedPosition) {
            if (hasFocus) {
                R.drawable.bg_profile_selected
            } else {
                R.drawable.bg_profile_selected_no_focus
            }
        } else {
            R.drawable.bg_profile_default
        }
        val animator: ValueAnimator = BackgroundTransition.animateBackground(
            context,
            view,
            currentBackgroundRes,
            newBackgroundRes
        )
        // The animator is cancelled right after it is built. Only the two unfocused branches below
        // start it again; the focused selected row is just invalidated.
        animator.apply {
            cancel()
        }

        // Example: with selectedPosition 2 and focus on, row 2 gets black. With focus off, row 2
        // gets my_profile_title_text. Rows 0, 1 and 3 always get my_profile_default_text.
        if (position == selectedPosition && hasFocus) {
            view.invalidate()
            applyTextColor(holder, R.color.black)
        } else if (position == selectedPosition && !hasFocus) {
            animator.start()
            applyTextColor(holder, R.color.my_profile_title_text)
        } else {
            animator.start()
            applyTextColor(holder, R.color.my_profile_default_text)
        }
    }

    private fun applyTextColor(holder: MenuItemViewHolder, @ColorRes color: Int) {
        // The icon tint follows the text colour, so both parts of a row change together.
        holder.titleView.setTextColor(ContextCompat.getColor(context, color))
        ImageViewCompat.setImageTintList(
            holder.iconView,
            ColorStateList.valueOf(ContextCompat.getColor(context, color))
        )
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        // Rebinds the visible rows, which also applies any hasFocus value set earlier.
        notifyDataSetChanged()
    }

    fun setHasFocus(hasFocus: Boolean) {
        // No redraw happens here; the new value is read the next time getView runs.
        this.hasFocus = hasFocus
    }

    private class MenuItemViewHolder(view: View) {
        /**
         * Both lookups run once per inflated row, so the layout must contain these two ids.
         */
        val titleView: DmtTextView = view.findViewById(R.id.my_profile_menu_item_text)
        val iconView: ImageView = view.findViewById(R.id.my_profile_menu_item_icon)
    }
}
