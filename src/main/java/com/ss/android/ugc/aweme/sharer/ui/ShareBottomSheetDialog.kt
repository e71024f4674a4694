package com.ss.android.ugc.aweme.sharer.ui

import com.ss.android.ugc.aweme.sharer.ui.slideup.SlideUpDialog

/** Base of the share panels: a SlideUpDialog, so every panel slides in over the current screen. */
open class ShareBottomSheetDialog : SlideUpDialog()
