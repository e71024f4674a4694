/*
 * Implements ActionCallback with no overrides, so every action does nothing.
 */
package com.ss.android.ugc.aweme.tv.feed.utils.popup

class NoopCallback : ActionCallback
