/*
 * Gson TypeToken that records List<TextExtraStruct> as a full generic type at runtime.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.reflect.TypeToken;
import com.ss.android.ugc.aweme.model.TextExtraStruct;

import java.util.List;

public final class TextExtraListTypeToken extends TypeToken<List<TextExtraStruct>> {
}
