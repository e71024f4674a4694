/*
 * Captures HashMap of String to String as a TypeToken, which names the concrete map class rather
 * than the Map interface.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class StringHashMapType extends TypeToken<HashMap<String, String>> {
}
