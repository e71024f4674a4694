/*
 * Records List of MusicOwnerInfo in its TypeToken superclass, which keeps the element type that
 * erasure would drop.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.reflect.TypeToken;
import com.ss.android.ugc.aweme.music.model.MusicOwnerInfo;

import java.util.List;

public final class MusicOwnerInfoListType extends TypeToken<List<MusicOwnerInfo>> {
}
