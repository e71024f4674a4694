/*
 * Gives Gson the full runtime type List of ExternalMusicInfo by extending TypeToken, which keeps
 * the element type that erasure would strip.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.reflect.TypeToken;
import com.ss.android.ugc.aweme.music.model.ExternalMusicInfo;

import java.util.List;

public final class ExternalMusicInfoListType extends TypeToken<List<ExternalMusicInfo>> {
}
