/*
 * Contract for reading excluded names and for reading or toggling an enabled flag.
 */
package com.brivotix.storage;

import java.util.Set;

public interface CacheOptions {
    Set<String> getExcludedNames();

    boolean isEnabled();

    void setEnabled(boolean enabled);
}
