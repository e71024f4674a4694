// Stub: stands in for the maker's date format library (com.bytedance.bddatefmt, not served by any
// registry). Replaces its short-named time unit "a_2" of relative times ("5m ago").
package com.bytedance.bddatefmt;

public enum a_2 {
    SECOND("s"),
    MINUTE("m"),
    HOUR("h"),
    DAY("d"),
    WEEK("w");

    final String suffix;

    a_2(String suffix) {
        this.suffix = suffix;
    }
}
