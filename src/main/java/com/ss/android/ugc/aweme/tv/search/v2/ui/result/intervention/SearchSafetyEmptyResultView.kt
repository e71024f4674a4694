/*
 * Shows the server's text for a search whose words are held back, together with a back button.
 * init inflates the layout before the fields look up their views. bind() sets the text and the
 * back action and then focuses the button. dismiss() and showBackButton() switch only the button's
 * visibility.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.result.intervention

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.utils.drawable.ViewUtils

/**
 * The safety/empty page of a search whose words are held back: the server's text and a back
 * button.
 */
class SearchSafetyEmptyResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Kept above the findViewById properties, because initializers run in source order and the
     * lookups need the inflated children.
     */
    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.tv_search_v2_safety_empty_view, this, true)
    }

    private val bodyView = findViewById<DmtTextView>(R.id.subtitle)
    private val backButton = findViewById<Button>(R.id.back_btn)

    fun bind(item: ReminderItem, onBack: () -> Unit) {
        bodyView.text = item.body
        backButton.setOnClickListener { onBack() }
        // Made visible before requestFocus, since a hidden button cannot take focus.
        showBackButton()
        backButton.requestFocus()
    }

    fun dismiss() {
        ViewUtils.setVisible(backButton, false)
    }

    fun showBackButton() {
        ViewUtils.setVisible(backButton, true)
    }
}
