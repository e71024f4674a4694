/*
 * Empty marker interface; implementers gain a type tag but no members.
 */
package com.ss.android.ugc.aweme.userservice.api

interface UserApiMarker
