/*
 * Captures the generic type List<ImageInfo> so Gson can be asked for an adapter for that list.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.ss.android.ugc.aweme.feed.model.ImageInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ImageInfoListToken extends TypeToken<List<ImageInfo>> {
}
