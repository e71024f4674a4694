/*
 * Supplies the ten digit keys 0 to 9 to the num pad's GridView, with each position equal to its
 * digit, and sends a key's label to the TextResultCallback on click. Under AgeGateStageTwoExp it
 * also dims and unfocuses keys that are not in clickableKeys and moves focus to the first listed
 * key.
 */
package com.ss.android.ugc.aweme.tv.agegate.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.exp.AgeGateStageTwoExp

class NumPadAdapter(
    private val context: Context,
    private val keyListener: TextResultCallback
) : BaseAdapter() {

    private val keyLabels = arrayListOf(
        "0", "1", "2", "3", "4",
        "5", "6", "7", "8", "9"
    )

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Digits allowed under the experiment, all ten by default. The first entry in list order, not
     * the smallest digit, is the key that takes focus.
     */
    private var clickableKeys: List<Int> = arrayListOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9)
    /**
     * True when the delete button holds focus, so getView does not move focus to a key.
     */
    private var focusHandled = false

    override fun getCount(): Int = keyLabels.size  // Exposes available keys to GridView.
    override fun getItem(position: Int): Any = getKeyLabel(position)

    fun setClickableKeys(keys: List<Int>) {
        clickableKeys = keys
    }

    fun setFocusHandled(handled: Boolean) {
        focusHandled = handled
    }

    override fun getItemId(position: Int): Long = position.toLong()

    private fun getKeyLabel(position: Int) = keyLabels[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Recycled views are reused, and the label and click listener are set on every bind, so a
        // reused view never keeps an old key.
        var view = convertView ?: inflater.inflate(
            R.layout.tv_age_gate_keyboard_number_item,
            parent,
            false
        )

        view.findViewById<DmtTextView>(R.id.age_gate_keyboard_num_text).text = keyLabels[position]
        view.setOnClickListener {
            keyListener.onResult(keyLabels[position])
        }
        // Without the experiment, clickableKeys is ignored and all keys stay focusable. Example:
        // with clickableKeys [0, 1], key 2 gets alpha 0.4 and is not focusable, and key 0 requests
        // focus unless focusHandled is true.
        if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
            val digit = keyLabels[position].toInt()
            val isClickable = clickableKeys.contains(digit)
            view.isFocusable = isClickable
            view.alpha = if (isClickable) 1f else 0.4f

            if (!focusHandled && clickableKeys.isNotEmpty() && digit == clickableKeys[0]) {
                view.requestFocus()
            }
        }
        return view
    }
}
