/*
 * A horizontal panel that renders a SearchResultsLayout. bind fills the banner image and texts,
 * then rebuilds the right-hand container as a list of rows: first a globe row for the banner link,
 * then one row per tool. Calling bind again replaces the rows rather than appending to them.
 */
package com.ss.android.ugc.aweme.tv.search.v1.results

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isGone
import com.facebook.common.util.UriUtil
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.SuicidePreventBinding
import com.ss.android.ugc.aweme.homepage.lite.databinding.SuicidePreventToolBinding
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.search.v1.results.api.SearchResultsLayout

class SuicidePreventView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: SuicidePreventBinding

    init {
        orientation = HORIZONTAL
        // Inflated with attachToParent true, so the binding's views become children of this
        // layout.
        binding = SuicidePreventBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(data: SearchResultsLayout) {
        binding.banner.setImageURI(
            ImageUriUtils.toUri(data.topBanner?.darkBanner)
        )
        binding.subtitle.text = data.topBanner?.headingText
        binding.title.text = data.topBanner?.paragraph

        // Clearing first keeps repeated bind calls from stacking rows left from earlier data.
        binding.rightContainer.removeAllViews()

        // Each call inflates and attaches one row. Title and line1 are hidden when null or empty,
        // while line2 is always shown, even when null.
        fun addRow(icon: String?, line2: String?, line1: String?, title: String?) {
            val row = SuicidePreventToolBinding.inflate(
                LayoutInflater.from(context),
                binding.rightContainer,
                true
            )
            row.icon.setImageURI(icon)
            row.line2.text = line2
            row.title.isGone = title.isNullOrEmpty()
            row.title.text = title
            row.line1.isGone = line1.isNullOrEmpty()
            row.line1.text = line1
        }

        run banner@{
            // The banner link is shown without its query part, and a null banner or link is parsed
            // as an empty string instead. The row passes a null title, so its title stays hidden.
            val url = Uri.parse(data.topBanner?.linkUrl.orEmpty()).buildUpon()
                .clearQuery()
                .build()
                .toString()
            addRow(
                icon = UriUtil.getUriForResourceId(R.drawable.ic_globe).toString(),
                line2 = data.topBanner?.linkDesc,
                line1 = url,
                title = null
            )
        }

        run tools@{
            // Rows follow the order of tools.items; a null tools or items adds no rows.
            data.tools?.items?.forEach { tool ->
                addRow(
                    icon = tool.detail?.description,
                    line2 = tool.detail?.text,
                    line1 = tool.detail?.hint,
                    title = tool.detail?.targetUrl
                )
            }
        }
    }
}
