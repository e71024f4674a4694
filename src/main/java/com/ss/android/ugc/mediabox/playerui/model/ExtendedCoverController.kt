/*
 * Declares no members beyond CoverController, so implementations follow the same contract.
 */
package com.ss.android.ugc.mediabox.playerui.model

interface ExtendedCoverController : CoverController {
}
