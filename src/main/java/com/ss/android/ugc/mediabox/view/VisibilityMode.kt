/*
 * Group outcome that showTree and setVisibilityDeferred branch on for each component.
 */
package com.ss.android.ugc.mediabox.view

enum class VisibilityMode {
    NONE,
    HIDE,
    SHOW,
    REPLACE
}
