/*
 * Declares no members, so implementing it adds no behavior.
 */
package com.ss.android.ugc.aweme.app

interface Marker
