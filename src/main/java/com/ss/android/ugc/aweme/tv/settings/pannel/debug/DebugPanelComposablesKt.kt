package com.ss.android.ugc.aweme.tv.settings.pannel.debug

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.compose.ButtonColors
import com.ss.android.ugc.aweme.tv.compose.ChipButton
import com.ss.android.ugc.aweme.tv.compose.TvText
import com.ss.android.ugc.aweme.tv.compose.bringIntoViewOnFocus

// ============================================================================
// COMPOSABLE COMPONENTS FOR DEBUG PANEL
// ============================================================================

/**
 * Displays a labeled row with optional copy button.
 * @param label The row label (e.g., "Device ID")
 * @param value The row value to display
 * @param focusRequester Focus requester for the copy button; the button is only shown when it is set
 * @param isCopyable Whether to show a copy button
 */
@Composable
fun DebugLabeledRow(
    label: String,
    value: String,
    focusRequester: FocusRequester? = null,
    isCopyable: Boolean = false,
) {
    // Row measures its children in turn against the width still left. On a 1000dp row the label
    // takes 300dp and the value 0.7 of the remaining 700dp (490dp), leaving 210dp for the copy
    // button.
    Row(
        modifier = Modifier
            .padding(vertical = 10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Label
        TvText(
            text = "$label: ",
            modifier = Modifier.fillMaxWidth(0.3f),
            fontSize = 18.sp,
        )

        // Value
        TvText(
            modifier = Modifier.fillMaxWidth(0.7f),
            text = value,
            fontSize = 18.sp,
            textAlign = TextAlign.Right,
        )

        // Copy button if copyable
        if (isCopyable) {
            // The button needs both isCopyable and a focusRequester; isCopyable alone shows
            // nothing.
            DebugCopyButtonContent(
                textToCopy = value,
                focusRequester = focusRequester,
            )
        }
    }
}

/**
 * Icon button that copies [textToCopy] to the clipboard.
 * Nothing is shown when no [focusRequester] is given.
 */
@Composable
private fun DebugCopyButtonContent(
    textToCopy: String,
    focusRequester: FocusRequester? = null,
) {
    // Without a focusRequester the button has no focus target, so nothing is composed.
    if (focusRequester != null) {
        val context = LocalContext.current
        val clipboardManager = LocalClipboardManager.current
        // Each button remembers its own focus state; the tint is black while it has focus and
        // white otherwise.
        var isFocused by remember { mutableStateOf(false) }

        IconButton(
            onClick = {
                copyDeviceId(
                    clipboardManager = clipboardManager,
                    deviceId = textToCopy,
                    context = context
                )
            },
            modifier = Modifier
                .onFocusChanged { isFocused = it.isFocused }
                .focusRequester(focusRequester),
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_copy_24),
                    contentDescription = "Copy",
                    tint = if (isFocused) Color.Black else Color.White,
                )
            }
        )
    }
}

/**
 * Helper function to copy device ID and show toast
 */
fun copyDeviceId(
    clipboardManager: ClipboardManager,
    deviceId: String,
    context: Context
) {
    // Whatever text is passed in gets copied, but the toast message always mentions the device ID.
    clipboardManager.setText(AnnotatedString(deviceId))
    Toast
        .makeText(context, "Device ID copied to clipboard", Toast.LENGTH_SHORT)
        .show()
}

/**
 * Action button for debug panel actions.
 * @param text The button text
 * @param onClick The action to perform
 */
@Composable
fun ActionButton(
    text: String,
    onClick: () -> Unit,
) {
    // The fixed 400dp width gives stacked action buttons the same size.
    ChipButton(
        text = text,
        modifier = Modifier
            .padding(vertical = 10.dp)
            .width(400.dp)
            .bringIntoViewOnFocus(marginDp = 50f),
        padding = PaddingValues(10.dp),
        colors = ButtonColors.secondary,
        onClick = onClick
    )
}
