/*
 * Static flags that choose LibraConfigStore's layout; both switches start false. The
 * already-stored marker lives in a Keva repository, is read back on every isAlreadyStored call and
 * is false until first written.
 */
package com.bytedance.ies.abmock.datacenter.loader;

import com.bytedance.keva.Keva;

public final class OptimizeFlags {
    private static boolean optimizeEnabled;
    private static boolean doubleCheckEnabled = false;

    public static boolean isOptimizeEnabled() {
      return OptimizeFlags.optimizeEnabled;
    }

    public static boolean isDoubleCheckEnabled() {
      return OptimizeFlags.doubleCheckEnabled;
    }

    static void markAlreadyStored(boolean alreadyStored) {
      Keva.getRepoSync("repo_unregistered_optimize_libra_config", 1).storeBoolean("key_already_store_unregistered_optimize",  true);
    }

    public static boolean isAlreadyStored() {
      return Keva.getRepoSync("repo_unregistered_optimize_libra_config", 1).getBoolean("key_already_store_unregistered_optimize", false);
    }
}
