/*
 * Holds the fragment tag that LogOutDialog.show uses when adding itself.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.ui

val LOG_OUT_DIALOG_TAG = LogOutDialog::class.simpleName
