/*
 * Carries the parameterized type List of RelationLabelNew in its TypeToken superclass, where Gson
 * can read it at runtime.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.reflect.TypeToken;
import com.ss.android.ugc.aweme.feed.model.RelationLabelNew;

import java.util.List;

public final class RelationLabelListType extends TypeToken<List<RelationLabelNew>> {
}
