/*
 * Empty marker interface; it declares no methods.
 */
package com.ss.cast.sink.a;

public interface SinkEventListener {
}
