/*
 * Decides whether a request falls in a configured range by checking target, scheme, domain and
 * path in that order, returning false at the first failing step.
 */
package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

data class RangeConf(
        @SerializedName("targets")
        val targets: Set<Int> = emptySet(),
        @SerializedName("schemes")
        val schemes: Set<String> = emptySet(),
        @SerializedName("domains")
        val domains: DomainRange = DomainRange(),
        @SerializedName("paths")
        val paths: PathRange = PathRange(),
) {

    // True when the target and scheme match and the domain and path are not allowed out but fall in the block ranges
    fun matches(
            target: Int, scheme: String?, domain: String?, path: String?
    ): Boolean {
        if (targets.isNotEmpty() && !targets.contains(target)) {
            return false
        }
        // A null or blank scheme fails even when schemes is empty.
        if (scheme.isNullOrBlank() || (schemes.isNotEmpty() && !schemes.contains(scheme))) {
            return false
        }
        if (domain.isNullOrBlank() || domains.allowList.contains(domain) || domains.startWithAllowList.any {
                    domain.startsWith(it)
                }) {
            return false
        }
        // Block lists only restrict when at least one is non-empty; otherwise every non-allowed
        // domain passes.
        if (
                (domains.blockList.isNotEmpty() || domains.startWithBlockList.isNotEmpty()) &&
                !domains.blockList.contains(domain) &&
                domains.startWithBlockList.none { domain.startsWith(it) }
        ) {
            return false
        }

        // A null path is not rejected outright; it passes unless a path block list is non-empty,
        // because contains and the null-safe startsWith both give false.
        if (paths.allowList.contains(path) || paths.startWithAllowList.any { path?.startsWith(it) == true }) {
            return false
        }
        if (
                (paths.blockList.isNotEmpty() || paths.startWithBlockList.isNotEmpty()) &&
                !paths.blockList.contains(path) &&
                paths.startWithBlockList.none { path?.startsWith(it) == true }
        ) {
            return false
        }

        return true
    }
}
