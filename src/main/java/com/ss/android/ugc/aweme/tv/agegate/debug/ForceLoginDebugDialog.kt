/*
 * Dialog that lists labelled duration options in a vertical RecyclerView. Picking a row passes
 * that row's Long to onOptionSelected and then closes the dialog. After layout, focus moves to the
 * first row so a D-pad can navigate the list.
 */
package com.ss.android.ugc.aweme.tv.agegate.debug

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.aweme.homepage.lite.R

class ForceLoginDebugDialog(
    context: Context,
    private val options: List<Pair<String, Long>>,
    private val onOptionSelected: (Long) -> Unit
) : Dialog(context) {

    companion object {

        /**
         * Does nothing when the list has no rows yet.
         */
        private fun focusFirstChild(optionsList: RecyclerView) {
            var view: View? = null
            if (optionsList.childCount > 0) {
                view = optionsList.getChildAt(0)
            }
            if (view == null) {
                return
            }
            view.requestFocus()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must contain an optionsList RecyclerView.
        setContentView(R.layout.age_gate_force_login_debug_dialog)

        findViewById<RecyclerView>(R.id.optionsList).apply {
            layoutManager = LinearLayoutManager(this@ForceLoginDebugDialog.context)
            adapter = OptionAdapter(options) { selectedValue ->
                onOptionSelected(selectedValue)
                dismiss()
            }

            // Runs on layout passes until the first row exists, then moves focus there once. This gives
            // D-pad focus a starting point inside the list.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (childCount > 0) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                    focusFirstChild(this@apply)
                }
            })
        }

    }

    /**
     * Inner class so that its click handler can reach the dialog's dismiss through the lambda
     * passed in.
     */
    private inner class OptionAdapter(
        private val options: List<Pair<String, Long>>,
        private val onOptionSelected: (Long) -> Unit
    ) : RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            return inflateOptionView(parent, viewType)
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            bindOption(holder, position)
        }

        /**
         * One row per option pair, so an empty list shows no rows and nothing gets focus.
         */
        override fun getItemCount(): Int = options.size

        private fun inflateOptionView(parent: ViewGroup, viewType: Int): OptionViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.age_gate_force_login_time_debug_item_option, parent, false)
            return OptionViewHolder(itemView)
        }

        private fun bindOption(holder: OptionViewHolder, position: Int) {
            // The first part of the pair is the button label and the second is the value reported
            // on click.
            val (text, value) = options[position]
            holder.optionButton.text = text

            // The listener is set again on each bind, so a recycled row reports the value of its
            // current position.
            holder.optionButton.setOnClickListener {
                onOptionSelected(value)
            }
        }

        inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            /**
             * Each item layout must contain an optionButton.
             */
            val optionButton: Button = itemView.findViewById(R.id.optionButton)
        }
    }

}
