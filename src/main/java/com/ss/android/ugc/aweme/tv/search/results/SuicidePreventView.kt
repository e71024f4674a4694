/*
 * A horizontal layout that shows a help header and a list of link rows from a SuicidePreventInfo.
 * bind fills in the header views and removes old rows. It then adds one row for the header link
 * and one row for each body entry through addRow, which inflates each row directly into the item
 * container. Because old rows are cleared first, bind can be called again with new data without
 * rows piling up.
 */
package com.ss.android.ugc.aweme.tv.search.results

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.facebook.common.util.UriUtil
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.SuicidePreventItemBinding
import com.ss.android.ugc.aweme.homepage.lite.databinding.SuicidePreventViewBinding
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.search.results.api.SuicidePreventInfo

class SuicidePreventView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: SuicidePreventViewBinding

    init {
        orientation = HORIZONTAL
        binding = SuicidePreventViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(data: SuicidePreventInfo) {
        with(binding) {
            headerImage.setImageURI(ImageUriUtils.parse(data.header()?.imageUrl()))
            headerTitle.text = data.header()?.title()
            headerDescription.text = data.header()?.description()
            itemContainer.removeAllViews()
            // The header link is shown with its query string removed, so a link ending in ?a=1
            // appears without that part. A null link gives a null subtitle, which hides that line.
            val url = data.header()?.linkUrl()?.let { Uri.parse(it) }?.buildUpon()?.clearQuery()?.build()?.toString()
            val icon = UriUtil.getUriForResourceId(R.drawable.ic_globe).toString()
            // The header row uses a bundled globe icon and never shows a source title.
            addRow(icon, data.header()?.linkTitle(), url, null)
            data.body()?.list()?.forEach {
                addRow(it.content()?.iconUrl(), it.content()?.title(), it.content()?.subtitle(), it.content()?.sourceTitle())
            }
        }
    }

    private fun addRow(icon: String?, title: String?, subtitle: String?, sourceTitle: String?) {
        val row = SuicidePreventItemBinding.inflate(LayoutInflater.from(context), binding.itemContainer, true)
        row.icon.setImageURI(icon)
        row.title.text = title
        with(row.subtitle) {
            // Null or empty text hides the line, so an absent value takes up no space in the row.
            isVisible = !subtitle.isNullOrEmpty()
            text = subtitle
        }
        with(row.sourceTitle) {
            isVisible = !sourceTitle.isNullOrEmpty()
            text = sourceTitle
        }
    }
}
