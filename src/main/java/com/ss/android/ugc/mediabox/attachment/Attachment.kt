/*
 * Marker type with no members; attach and onBind take any implementer.
 */
package com.ss.android.ugc.mediabox.attachment

interface Attachment
