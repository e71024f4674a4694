/*
 * Fixes the generic type List of BitRate in a Gson TypeToken so it survives erasure.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.reflect.TypeToken;
import com.ss.android.ugc.aweme.feed.model.BitRate;

import java.util.List;

public final class BitRateListType extends TypeToken<List<BitRate>> {
}
