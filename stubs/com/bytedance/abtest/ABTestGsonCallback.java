/*
 * Stub of the maker's A/B test SDK (not served). Replaces com.bytedance.abtest.ABTestGsonCallback:
 * the app's JSON reader for the SDK's own stored data.
 */
package com.bytedance.abtest;

import java.lang.reflect.Type;

public interface ABTestGsonCallback {
    <T> T fromJson(String json, Type type);
}
