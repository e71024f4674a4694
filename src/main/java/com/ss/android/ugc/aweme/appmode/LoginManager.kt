package com.ss.android.ugc.aweme.appmode

import com.ss.android.ugc.kidsmode.childmode.KidsModeHelper

/**
 * The app mode the signed-in screens run in: regular or kids mode. The mode is the stored kids
 * mode flag (KidsModeHelper), so it is known before any account is loaded.
 */
class LoginManager private constructor() {

    /** True when the app runs in kids mode (KidsModeActivity is the top activity then). */
    val isKidsMode: Boolean
        get() = KidsModeHelper.isKidsMode()

    companion object {
        private val INSTANCE = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = INSTANCE
    }
}
