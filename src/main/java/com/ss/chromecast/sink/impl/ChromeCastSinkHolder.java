/*
 * Declares an empty, final class with no fields, methods or behavior.
 */
package com.ss.chromecast.sink.impl;

public final class ChromeCastSinkHolder {
}
