/*
 * Gson TypeToken capturing List<AnchorCommonStruct>, whose element type would otherwise be lost to
 * erasure.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.reflect.TypeToken;
import com.ss.android.ugc.aweme.feed.model.AnchorCommonStruct;

import java.util.List;

public final class AnchorCommonListTypeToken extends TypeToken<List<AnchorCommonStruct>> {
}
