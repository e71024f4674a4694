/*
 * Binds a list of FeedbackCategory items into a RecyclerView and shows each item's displayText.
 * Every focus change on an item's name view is reported to the supplied callback, together with
 * that item's position and category. The list can be replaced through setCategories, but that
 * method does not notify the adapter, so the caller must do it.
 */
package com.ss.android.ugc.aweme.tv.feedback.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.feedback.model.FeedbackCategory

class CategoryAdapter(private var categories: List<FeedbackCategory> = emptyList(),
                      private val itemFocusCallback: (View, Boolean, Int, FeedbackCategory) -> Unit) :
    RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById<TextView>(R.id.category_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_category, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.nameView.text = category.displayText
        // The callback receives the position and category captured when this holder was last
        // bound, not values looked up at focus time.
        holder.nameView.setOnFocusChangeListener { v, hasFocus ->
            itemFocusCallback(v, hasFocus, position, category)
        }
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    fun setCategories(categories: List<FeedbackCategory>) {
        this.categories = categories
    }
}
