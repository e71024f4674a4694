/*
 * Extends TypeToken to hold List of VideoTag, a type that erasure would otherwise reduce to a raw
 * List.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.reflect.TypeToken;
import com.ss.android.ugc.aweme.discover.model.VideoTag;

import java.util.List;

public final class VideoTagListType extends TypeToken<List<VideoTag>> {
}
