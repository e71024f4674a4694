/*
 * Stub of the maker's A/B test SDK (not served). Replaces com.bytedance.abtest.ABTestJsonCallback:
 * the app's parser of the A/B service's response text.
 */
package com.bytedance.abtest;

import java.lang.reflect.Type;

public interface ABTestJsonCallback {
    /** The response text parsed into type; defaultValue is what the caller accepts on failure. */
    <T> T request(String response, Type type, T defaultValue);
}
