/*
 * Extends TypeToken so the full type List of AwemeHybridLabelModel, which erasure drops, stays
 * available to Gson.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.reflect.TypeToken;
import com.ss.android.ugc.aweme.feed.model.AwemeHybridLabelModel;

import java.util.List;

public final class AwemeHybridLabelListType extends TypeToken<List<AwemeHybridLabelModel>> {
}
