/*
 * An empty marker interface; implementing it adds no members.
 */
package com.ss.android.ugc.mediabox.playerui.model

interface CoverMarker
