/*
 * Embeds a CoverImageView in Compose and, each time the update block runs, sets the placeholder
 * color first and then an image source.
 */
package com.ss.android.ugc.aweme.tv.compose

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.ss.android.ugc.aweme.base.model.UrlModel
import com.ss.android.ugc.aweme.homepage.lite.R

@Composable
fun CoverImage(
    modifier: Modifier = Modifier,
    url: UrlModel? = null,
    imageUri: String? = null,
    @ColorRes placeholderColor: Int = R.color.gray
) {
    AndroidView(
        factory = CoverImageFactory,
        modifier = modifier,

        update = {
            with(it) {
                // A non-null url wins and goes through setCoverUrl, which skips reloading an
                // unchanged url; imageUri, which may also be null, is used only when url is null.
                if (url != null) {
                    setPlaceholderImage(placeholderColor)
                    setCoverUrl(url)
                } else {
                    setPlaceholderImage(placeholderColor)
                    setImageURI(imageUri)
                }
            }
        }
    )
}
