/*
 * Empty type; PlayerUiLayout creates one when PlayerUiState.extras is null.
 */
package com.ss.android.ugc.mediabox.playerui.state

class EmptyExtras
