/*
 * An ActionCallback that overrides nothing, leaving cancel, confirm and fallback empty.
 */
package com.ss.android.ugc.aweme.tv.feed.utils.popup

class SilentCallback : ActionCallback
