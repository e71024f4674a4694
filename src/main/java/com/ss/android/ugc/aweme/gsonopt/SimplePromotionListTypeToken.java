package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.reflect.TypeToken;
import com.ss.android.ugc.aweme.commerce.model.SimplePromotion;

import java.util.List;

/**
 * This named subclass keeps List<SimplePromotion> past erasure, so it can be created with new.
 */
public final class SimplePromotionListTypeToken extends TypeToken<List<SimplePromotion>> {
}
