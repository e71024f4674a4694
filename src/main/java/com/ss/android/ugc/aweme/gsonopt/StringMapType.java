/*
 * Captures Map of String to String in a TypeToken and leaves the choice of map implementation to
 * Gson.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class StringMapType extends TypeToken<Map<String, String>> {
}
