/*
 * Binds FeedbackOption items into a RecyclerView and shows each displayText. Focus changes on an
 * item's text view go to one callback with the item's position. Clicks go to the
 * OptionSelectListener with the item's option.
 */
package com.ss.android.ugc.aweme.tv.feedback.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.feedback.model.FeedbackOption

class OptionAdapter(private var options: List<FeedbackOption>,
                    private val itemFocusCallback: (View, Boolean, Int) -> Unit,
                    private val itemClickListener: OptionSelectListener) :
    RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {
    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val optionTextView: TextView = view.findViewById<TextView>(R.id.option_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_option, parent, false)
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        holder.optionTextView.text = option.displayText
        // Both listeners use the position and option captured at this holder's last bind.
        holder.optionTextView.setOnFocusChangeListener { v, hasFocus ->
            itemFocusCallback(v, hasFocus, position)
        }
        holder.optionTextView.setOnClickListener {
            itemClickListener.onOptionSelected(option)
        }
    }

    override fun getItemCount(): Int {
        return options.size
    }

    /**
     * A null list is ignored and the previous options stay. The caller must call
     * notifyDataSetChanged afterwards, as the quick options fragment does.
     */
    fun setOptions(options: List<FeedbackOption>?) {
        options?.let {
            this.options = it
        }
    }
}
