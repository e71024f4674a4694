/*
 * Declares a preloader contract holding only an empty, nested listener type.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.cover.preload

interface Preloader {
    interface PreloadListener
}
