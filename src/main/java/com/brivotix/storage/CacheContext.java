/*
 * Mutable holder of public fields that bundles cache-scan settings, a reporter, directory lists,
 * scan paths and a size-tree root.
 */
package com.brivotix.storage;

import java.util.List;

public final class CacheContext {
    public boolean autoClean;
    public List<String> excludedNames;
    public CacheOptions options;
    public EventReporter reporter;
    public CacheTreeUtils.CacheNode rootNode;
    public List<CacheDirectory> directories;
    public List<String> scanPaths;
}
