/*
 * Builds placeholder UI: an icon, a bold title and a centered description stacked in a column,
 * shown either across the full area or inside a modal dialog. PlaceholderContent draws that shared
 * stack. PlaceholderWithAction centers the stack on screen and adds a button only when a label is
 * given. PlaceholderDialog puts the stack on a rounded dialog surface and always adds a button.
 * Both wrappers use the same 40dp gap and 200x42dp filled button, and neither keeps any state.
 */
package com.ss.android.ugc.aweme.tv.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.ss.android.ugc.aweme.homepage.lite.R

/**
 * Sets no size or fill of its own, so the container that calls it decides where the stack sits.
 */
@Composable
fun PlaceholderContent(
    @DrawableRes iconRes: Int,
    title: String,
    description: String
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = "",
            modifier = Modifier.size(90.dp)
        )
        // Fixed gaps are 20dp between icon and title and 6dp between title and description.
        Spacer(modifier = Modifier.height(20.dp))
        TvText(text = title, fontSize = 35.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(6.dp))
        // Only the description is centered, which matters when it wraps over several lines.
        TvText(
            text = description,
            fontSize = 17.sp,
            color = ColorPalette.shadowGray,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Whether the button appears depends on actionText alone; passing onAction without a label shows
 * no button.
 */
@Composable
fun PlaceholderWithAction(
    @DrawableRes iconRes: Int,
    title: String,
    description: String,
    actionText: String? = null,
    onAction: (() -> Unit)? = null
) {
    // fillMaxSize lets the box take all the space its parent allows, so the column is centered
    // both horizontally and vertically.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            PlaceholderContent(iconRes, title, description)
            // The action button is only shown when a label is given
            if (actionText != null) {
                Spacer(modifier = Modifier.height(40.dp))
                PrimaryButton(
                    modifier = Modifier.size(200.dp, 42.dp),
                    text = actionText,
                    style = ButtonStyle.Filled,
                    onClick = onAction
                )
            }
        }
    }
}

/**
 * Dialog that shows placeholder content with an action button.
 */
@Composable
fun PlaceholderDialog(
    @DrawableRes iconRes: Int,
    title: String,
    description: String,
    actionText: String = stringResource(R.string.OK),
    onAction: () -> Unit
) {
    // Dismissing the dialog, for example with back, runs the same onAction as the button; the
    // dialog stays up while composed, so the caller must remove it from composition in that
    // callback.
    Dialog(onDismissRequest = onAction) {
        // Modifier order matters: clip comes before background so the background corners are
        // rounded, and padding comes last so the background also fills the padded area; the width
        // is at least 380dp and grows with the content.
        Column(
            modifier = Modifier
                .widthIn(min = 380.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(ColorPalette.dialogBackground)
                .padding(horizontal = 35.dp, vertical = 50.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PlaceholderContent(iconRes, title, description)
            Spacer(modifier = Modifier.height(40.dp))
            PrimaryButton(
                modifier = Modifier.size(200.dp, 42.dp),
                text = actionText,
                style = ButtonStyle.Filled,
                onClick = onAction
            )
        }
    }
}
