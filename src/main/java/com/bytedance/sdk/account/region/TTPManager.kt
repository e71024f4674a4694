/*
 * Resolves a region for a token by asking every configured domain in parallel, then caches the
 * agreed answer per level and mirrors it into one shared current entry. fetchRegion checks the
 * per-level cache first. On a miss, queryRegion launches one coroutine per domain and blocks on a
 * CountDownLatch until each domain answers or uses up its retries. It then tallies the answers,
 * and a mismatch or a lone answer triggers an alert to every domain. Worker coroutines append
 * results through the synchronized addItem.
 */
package com.bytedance.sdk.account.region

import android.text.TextUtils
import com.bytedance.common.utility.ByteUtils
import com.bytedance.sdk.account.api.IRegionApi
import com.bytedance.sdk.account.api.RegionResponse
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

object TTPManager {
    
    /**
     * Created on first use; every lookup and alert coroutine runs on the IO dispatcher, so
     * queryRegion blocks on latches to wait for them.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.IO) }
    
    /**
     * Levels 1, 2, 3, 5 and 6 each keep one map from the caller's raw token to that level's cached
     * entry; getCache and setCache pick the map by level.
     */
    private val cache1Level = mutableMapOf<String, RegionCacheEntry>()
    
    private val cache2Level = mutableMapOf<String, RegionCacheEntry>()
    
    private val cache3Level = mutableMapOf<String, RegionCacheEntry>()
    
    /**
     * Level 4 is keyed twice: first by the msToken passed in as domain, then by token.
     */
    private val cache4Level = mutableMapOf<String, MutableMap<String, RegionCacheEntry>>()
    
    private val cache5Level = mutableMapOf<String, RegionCacheEntry>()
    
    private val cache6Level = mutableMapOf<String, RegionCacheEntry>()
    
    /**
     * Holds the current entry; copyToCurrent only adds while the list is empty, so it never holds
     * more than one element.
     */
    private val cache10000 = mutableListOf<RegionCacheEntry>()

    @JvmStatic
    val latestEntry: RegionCacheEntry?
        get() = if (cache10000.isNotEmpty()) {
            cache10000.last()
        } else {
            null
        }

    @JvmStatic
    var provider: ConfigProvider = DefaultRegionConfig

    fun fetchRegion(
        region: String,
        levelInterval: Int,
        token: String,
        aid: String?,
        msToken: String?,
            ): String? {
        // Stamped before the lookup so a new entry built in queryRegion copies requestRegion from
        // the current entry.
        latestEntry?.requestRegion = region
        val cached = getCache(levelInterval, msToken.orEmpty(), token)
        return if (cached == null) {
            // When no current entry existed, queryRegion's copyToCurrent adds one whose
            // requestRegion came out null, so it is set again afterwards.
            queryRegion(levelInterval, token, aid, msToken.orEmpty(),
                provider.getConfig().domains
            ).also { latestEntry?.requestRegion = region }
        } else {
            // A cache hit overwrites the current entry's fields without any network request.
            copyToCurrent(cached)
            cached.region
        }
    }
    
    private fun getCache(level: Int, domain: String, token: String): RegionCacheEntry? {
        // Any level outside 1 to 6 misses, so fetchRegion always queries for it.
        return when (level) {
            1 -> cache1Level[token]
            2 -> cache2Level[token]
            3 -> cache3Level[token]
            4 -> cache4Level[domain]?.get(token)
            5 -> cache5Level[token]
            6 -> cache6Level[token]
            else -> null
        }
    }
    
    private fun setCache(level: Int, domain: String, token: String, entry: RegionCacheEntry) {
        // Unknown levels are ignored, so their results are never cached.
        when (level) {
            1 -> cache1Level[token] = entry
            2 -> cache2Level[token] = entry
            3 -> cache3Level[token] = entry
            4 -> cache4Level.getOrPut(domain) { mutableMapOf() }[token] = entry
            5 -> cache5Level[token] = entry
            6 -> cache6Level[token] = entry
        }
    }
    
    private fun copyToCurrent(source: RegionCacheEntry) {
        // While no entry is current, the source becomes the current entry.
        latestEntry?.apply {
            serverUrl = source.serverUrl
            level = source.level
            aid = source.aid
            region = source.region
            regionGov = source.regionGov
            regionValue = source.regionValue
        } ?: cache10000.add(source)
    }
    
    private fun queryRegion(
        level: Int,
        token: String,
        aid: String?,
        msToken: String,
        domain: List<String>
            ): String? {
        // With no domains nothing is asked and fetchRegion returns null.
        if (domain.isEmpty()) {
            return null
        }
        
        val results = mutableListOf<RegionResponse.RegionItem>()
        // Counted down once per domain, after its last attempt, so await returns when every domain
        // has answered or given up.
        val latch = CountDownLatch(domain.size)

        // Levels 5 and 6 send the token as is, the others a salted SHA-256 hash of it
        val finalToken = if (level == 5 || level == 6) {
            token
        } else {
            sha256(token + "TOKEN_SALT_PLACEHOLDER")
        }
        
        domain.forEach { domain ->
            getRegionFromOneDomain(
                domain, finalToken, level, aid, latch, results,
                        isFirst = true, retryCount = 0)
        }
        
        latch.await()
        
        // If every domain failed, one more non-first request goes to the first domain only, and
        // that request is not retried.
        if (results.isEmpty()) {
            val latch2 = CountDownLatch(1)
            getRegionFromOneDomain(
                domain[0], finalToken, level, aid, latch2, results,
                        isFirst = false, retryCount = 0)
            latch2.await()
        }
        
        var hasError = true
        var errorCode: String? = null
        var serverUrl: String? = null
        var regionValue: String? = null
        var regionGov: String? = null
        val services = JSONObject()
        
        // For answers A, A, B, group A reaches two and becomes the result, while B's single answer
        // sets hasError. For A, B, C no group reaches two, so errorCode stays null and null is
        // returned after alerting. A single answer is taken as is but still alerted, and no answer
        // sends no alert. If two groups both reach two, the later group wins.
        when (results.size) {
            0 -> {
                hasError = false
            }
            1 -> {
                val item = results[0]
                putSafely(services, item.region, item.serverUrl)
                errorCode = item.region
                serverUrl = item.serverUrl
                regionValue = item.regionValue
                regionGov = item.regionGov
            }
            else -> {
                hasError = false
                val groupedByErrorCode = results.groupBy { it.region }
                groupedByErrorCode.forEach { (code, items) ->
                    putSafely(services, code, items[0].serverUrl)
                    if (items.size >= 2) {
                        errorCode = code
                        serverUrl = items[0].serverUrl
                        regionValue = items[0].regionValue
                        // Takes the last non-empty regionGov among the agreeing items, while the
                        // other values come from the first item.
                        items.forEach {
                            if (!it.regionGov.isNullOrEmpty()) {
                                regionGov = it.regionGov
                            }
                        }
                    } else {
                        hasError = true
                    }
                }
            }
        }
        
        // Report when a region was returned by fewer than two domains
        if (hasError) {
            // Each domain receives the full region-to-serverUrl map.
            domain.forEach { domain ->
                tryAlert(
                    domain, finalToken, level, aid, services.toString(), 0)
            }
        }
        
        // Both the region and its value must be present; otherwise nothing is cached and null is
        // returned.
        if (errorCode != null && regionValue != null) {
            // Records the hashed or raw token actually sent, not the caller's token, together with
            // the request fields of the current entry.
            val entry = RegionCacheEntry(
                errorCode,
                regionValue,
                regionGov,
                serverUrl,
                finalToken,
                level,
                aid,
                latestEntry?.requestRegion,
                latestEntry?.requestScene,
                latestEntry?.requestExtra
            )
            
            // Cache and current entry each receive their own copy() result; the cache key is the
            // caller's raw token, matching getCache.
            setCache(level, msToken, token, entry.copy())
            copyToCurrent(entry.copy())
            return errorCode
        }
        
        return null
    }
    
    private fun getRegionFromOneDomain(
        domain: String,
        token: String,
        ttp: Int,
        aid: String?,
        latch: CountDownLatch,
        results: MutableList<RegionResponse.RegionItem>,
        isFirst: Boolean,
        retryCount: Int,
            ) {
        scope.launch {
            RegionLogger.logQueryStart(domain, isFirst)
            val response = IRegionApi.getRegion(domain, token, ttp, aid, isFirst)
            val item = response.data
            val responseCode = item?.code
            
            // Response code 6 ends this domain at once with no result and no retry.
            if (responseCode == 6) {
                latch.countDown()
                return@launch
            }
            
            // Any item carrying a region is accepted whatever its code.
            if (item != null && item.region != null) {
                RegionLogger.logQueryResult(domain, domain, 0, isFirst)
                addItem(item, results)
                latch.countDown()
                return@launch
            }
            
            // A missing item is logged with -1005.
            val finalCode = item?.code ?: -1005
            RegionLogger.logQueryResult(domain, "", finalCode, isFirst)
            
            if (isFirst) {
                // Only first-pass requests retry, each time by launching a new coroutine. With
                // maxRetryCount unset the limit is 3, so a domain makes up to four attempts before
                // counting down.
                val maxRetry = provider.getConfig().maxRetryCount ?: 3
                if (retryCount < maxRetry) {
                    getRegionFromOneDomain(
                        domain, token, ttp, aid, latch, results, isFirst, retryCount + 1)
                } else {
                    latch.countDown()
                }
            } else {
                latch.countDown()
            }
        }
    }
    
    private fun tryAlert(
        domain: String,
        token: String,
        ttp: Int,
        aid: String?,
        services: String,
        retryCount: Int,
            ) {
        scope.launch {
            RegionLogger.logAlert(domain, services, retryCount != 0)
            
            val response = IRegionApi.alert(domain, token, ttp, aid, services)
            
            // Any status other than success retries up to three more times, so each domain gets at
            // most four sends; nothing waits for these coroutines.
            if (!TextUtils.equals(response.status, "success") && retryCount < 3) {
                tryAlert(
                    domain, token, ttp, aid, services, retryCount + 1)
            }
        }
    }
    
    /**
     * Null keys are skipped and put failures are only printed, so one bad entry doesn't abort the
     * tally.
     */
    private fun putSafely(json: JSONObject, key: String?, value: String?) {
        try {
            key?.let { json.put(it, value) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Hex of SHA-256 over the string's UTF-8 bytes.
     */
    private fun sha256(data: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val bytes = digest.digest(data.toByteArray())
        return ByteUtils.toHex(bytes)
    }
    
    /**
     * Synchronized on TTPManager because domain coroutines on IO threads append to the same
     * results list concurrently.
     */
    @Synchronized
    fun addItem(
        item: RegionResponse.RegionItem,
        list: MutableList<RegionResponse.RegionItem>
            ) {
        list.add(item)
    }
}
