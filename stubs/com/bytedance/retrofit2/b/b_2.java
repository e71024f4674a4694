// Stub: the maker's HTTP header pair (name, value) of its Retrofit fork, written from its callers
// (a() = name, b() = value). Replaces the unserved com.bytedance.retrofit2 client Header.
package com.bytedance.retrofit2.b;

public final class b_2 {
    private final String name;
    private final String value;

    public b_2(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String a() { return name; }

    public String b() { return value; }

    public String getName() { return name; }

    public String getValue() { return value; }

    @Override
    public String toString() { return name + ": " + value; }
}
