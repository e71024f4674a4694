/*
 * Callbacks the num pad uses for digit, continue and delete presses.
 */
package com.ss.android.ugc.aweme.tv.agegate.ui

interface AgeGateNumPadListener {
    fun onNumClicked(text: String?)

    fun onContinueClicked()

    fun onDeleteClicked()
}
