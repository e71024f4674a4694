/*
 * Holds the account-location tooltip as a composable lambda. It draws a 240dp-wide gray card with
 * a 17sp semibold title above a 14sp description, with 6dp between them. RegionChangePopup invokes
 * this lambda inside a Popup, so the card sizes itself and brings no positioning of its own.
 */
package com.ss.android.ugc.aweme.tv.regionchange

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.compose.ColorPalette
import com.ss.android.ugc.aweme.tv.compose.TvText

internal object RegionChangeComposables {

    val content: @Composable () -> Unit =
        @Composable {
            // Modifier order matters here: clip comes before background so the gray fill follows
            // the 12dp rounded corners. Padding comes after background, so the 20dp inset sits
            // inside the colored area rather than around it.
            Column(
                modifier = Modifier
                    .width(240.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(ColorPalette.gray)
                    .padding(20.0.dp),
            ) {
                TvText(
                    text = stringResource(id = R.string.tttv_accountLocation_tooltipTitle),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold
                )

                Spacer(Modifier.height(6.dp))

                TvText(
                    text = stringResource(id = R.string.tttv_accountLocation_tooltipDesc),
                    fontSize = 14.sp
                )
            }
        }
}
