/*
 * Shows a search's safety intervention page. init inflates the layout before the view fields look
 * up their children. bind() then fills the banner text and image, rebuilds the help-link rows from
 * the tool list and wires the back button. dismiss() and showContent() only switch the back
 * button's visibility.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.result.intervention

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.utils.drawable.ViewUtils

/**
 * Full-screen safety intervention of a search: banner image, heading and paragraph of the top
 * banner, the help links of the tool list (title and description each), and a back button.
 */
class SearchResultInterventionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Must stay above the property initializers: Kotlin runs them in source order, so moving it
     * down would leave the findViewById fields below null.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.tv_search_v2_intervention_view, this, true)
    }

    private val bannerView = findViewById<SmartImageView>(R.id.suicide_prevent_banner)
    private val titleView = findViewById<DmtTextView>(R.id.suicide_prevent_title)
    private val subtitleView = findViewById<DmtTextView>(R.id.suicide_prevent_subtitle)
    private val toolsContainer = findViewById<LinearLayout>(R.id.suicide_prevent_right_container)
    private val backButton = findViewById<Button>(R.id.suicide_prevent_back_btn)

    fun bind(item: SearchResultInterventionItem, onBack: () -> Unit) {
        val banner = item.classifier
        // A missing banner or text clears the view to an empty string rather than keeping the
        // previous text.
        titleView.text = banner?.headingText.orEmpty()
        subtitleView.text = banner?.paragraph.orEmpty()
        // Only the first dark-banner URL is used; with none, the image is left unchanged.
        banner?.darkBanner?.urlList?.firstOrNull()?.let { bannerView.setImageURI(it) }
        // Cleared first so that binding again does not stack the previous links under the new
        // ones.
        toolsContainer.removeAllViews()
        toolsContainer.orientation = LinearLayout.VERTICAL
        // Entries without info are skipped; for example, three entries with one null info give two
        // rows.
        item.topInfo?.list.orEmpty().mapNotNull { it.info }.forEach { info ->
            toolsContainer.addView(TextView(context).apply {
                // Null parts are dropped before joining, so a title-only entry gives one line with
                // no trailing blank line.
                text = listOfNotNull(info.title, info.description).joinToString("\n")
                // Focusable so that focus can move from link to link.
                isFocusable = true
            })
        }
        // A label already set in the layout is kept; the string resource fills in only an empty
        // label.
        if (backButton.text.isNullOrEmpty()) backButton.setText(R.string.search_back)
        backButton.setOnClickListener { onBack() }
        showContent()
        // Focus is requested after showContent() because a hidden button cannot take focus.
        backButton.requestFocus()
    }

    /** Hides the back button (the page beside it takes over). */
    fun dismiss() {
        ViewUtils.setVisible(backButton, false)
    }

    fun showContent() {
        ViewUtils.setVisible(backButton, true)
    }
}
