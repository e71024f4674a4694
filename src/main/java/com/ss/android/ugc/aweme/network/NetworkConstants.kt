package com.ss.android.ugc.aweme.network

/**
 * Hosts of the app's backends. Images come from the media host; like every host of the placeholder
 * domain it is mapped to the backend replacement by the "backend.url" setting (HostMapping).
 */
object NetworkConstants {
    const val IMAGE_HOST = "media.host.example"
}
