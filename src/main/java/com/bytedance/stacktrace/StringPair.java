/*
 * Holds two public, mutable strings that the constructor sets.
 */
package com.bytedance.stacktrace;

public final class StringPair {

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String first;
    public String second;

}
