/*
 * Sits in the retrofit interceptor chain and decides, per request, whether to pass it unchanged,
 * send it to another host, or answer it locally. A disabled config passes everything through.
 * Captcha paths go to the latest entry's captcha host and are reported. Paths outside
 * passport/notify, or on the excluded list, pass untouched. Otherwise body and query parameters
 * are merged into one map, and a host is chosen by switch-session lookup, typed redirect, or
 * identifier lookup through TTPManager.fetchRegion. Constructing an instance writes its config
 * into TTPManager.provider, which is global state shared by every instance.
 */
package com.bytedance.sdk.account.region

import android.net.Uri
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.retrofit2.SsHttpCall
import com.bytedance.retrofit2.b.b_2
import com.bytedance.retrofit2.b.c_2
import com.bytedance.retrofit2.b.d_2
import com.bytedance.retrofit2.d.a_2
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.retrofit2.mime.TypedString
import com.bytedance.retrofit2.z
import com.bytedance.sdk.account.core.AccountDbHelper
import com.bytedance.sdk.account.core.CsrfTokenHelper
import com.bytedance.sdk.account.monitor.EventReporter
import com.google.gson.JsonParser
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/**
 * TTPInterceptor — 地区识别与 Host 路由拦截器
 *
 * 根据请求路径和参数，将请求路由到正确的数据中心。
 */
class TTPInterceptor private constructor(
    private val regionConfig: ConfigProvider
) : a_2 {

    /**
     * Deferred so that an EmailNormalizer is built only when the first email lookup happens.
     */
    private val lazyEmailNormalizer = lazy { EmailNormalizer() }

    init {
        // Runs on every construction, so the most recently built interceptor's config is the one
        // TTPManager sees.
        TTPManager.provider = regionConfig
    }

    constructor() : this(DefaultRegionConfig)

    override fun intercept(chain: a_2.a_3): z<*> {
        val request = chain.a()
        // The config is read fresh for each request, and helpers such as isExcludedPath and
        // isRedirectTarget read it again.
        val cs = regionConfig.getConfig()
        // When the config is disabled, this interceptor passes every request through unchanged.
        if (!cs.enabled) return chain.a(request)

        val path = Uri.parse(request.b()).path
        // A request whose URL has a null or empty path is never routed.
        if (path.isNullOrEmpty()) return chain.a(request)

        // Captcha matching is a prefix check, while the passport and notify checks below match
        // anywhere in the path.
        if (path.startsWith(CAPTCHA_PATH)) {
            val host = TTPManager.latestEntry?.captchaHost
            val routed = if (host.isNullOrEmpty()) 
                request 
            else 
                rewriteRequest(request, host, TTPManager.latestEntry?.deviceInfo)
            // The event is sent for every captcha-path request; with no captcha host, enabled is
            // false and no output fields are added.
            reportCaptchaRedirect(
                !host.isNullOrEmpty(),
                Uri.parse(request.b()),
                if (!host.isNullOrEmpty()) Uri.parse(routed.b()) else null
            )
            return chain.a(routed)
        }

        if (!path.contains(PASSPORT_PATH) && !path.contains(NOTIFY_PATH)) {
            return chain.a(request)
        }

        if (isExcludedPath(path)) return chain.a(request)

        // Query parameters are added after body parameters, so a key present in both takes the
        // query value. For example, body type=1 with query type=2 gives type 2.
        val params = buildMap {
            putAll(parseBodyParams(request))
            putAll(parseQueryParams(request))
        }

        if (path.contains(SWITCH_PATH_V2)) {
            val targetKey = request.c().find { it.a() == TARGET_SESSION_KEY }?.b()
            // With no matching entry, or no stored host for the key, control falls through to the
            // redirect and identifier checks.
            if (targetKey != null) {
                val sessionKey = AccountDbHelper.getInstance(AppContextHolder.getContext())
                    .find(targetKey)
                    ?.host
                if (!sessionKey.isNullOrEmpty()) {
                    val routed = rewriteRequest(request, sessionKey, TTPManager.latestEntry?.deviceInfo)
                    return chain.a(routed)
                }
            }
        }

        // A typed redirect sends the request to the latest entry's host, or passes it unchanged
        // when there is no host. It does not fall back to identifier lookup.
        if (isRedirectTarget(path, params)) {
            val host = TTPManager.latestEntry?.host
            if (!host.isNullOrEmpty()) {
                return chain.a(rewriteRequest(request, host, TTPManager.latestEntry?.deviceInfo))
            }
            return chain.a(request)
        }

        val sessionKey = resolveSessionKey(path, params)
        if (sessionKey.isNullOrEmpty()) {
            // With no host found, an identifier judged unbound is answered by a locally built
            // response and never reaches the network.
            if (hasUnboundIdentifier(params)) {
                RegionLogger.logBypass()
                return fakeResponse(chain)
            }
            return chain.a(request)
        }
        val routed = rewriteRequest(request, sessionKey, TTPManager.latestEntry?.deviceInfo)
        return chain.a(routed)
    }

    private val emailNormalizer: EmailNormalizer
        get() = lazyEmailNormalizer.value

    private fun rewriteRequest(request: c_2, host: String, deviceInfo: String?): c_2 {
        // The bypass marker is always appended, and the CSRF token is added only when none is
        // present.
        val newHeaders = (request.c()?.toMutableList() ?: mutableListOf()).apply {
            add(b_2(HEADER_BYPASS_DP, "1"))
            ensureCsrfToken(this, request.b())
        }

        val reqBuilder = request.m()
        val urlBuilder = com.bytedance.frameworks.baselib.netx.partner.b.h_2.a(request.b())
            .b(host)

        // device_redirect_info is added to the query only when device info is non-empty.
        if (!deviceInfo.isNullOrEmpty()) {
            urlBuilder.b().a(QUERY_DEVICE_REDIRECT_INFO, deviceInfo)
        }

        return reqBuilder
            .a(urlBuilder.a())
            .a(newHeaders)
            .a()
    }

    private fun isExcludedPath(path: String): Boolean {
        // This is an exact match on the full path, not a prefix match.
        return regionConfig.getConfig().excludedPaths.contains(path)
    }

    private fun isRedirectTarget(path: String, params: Map<String, String>): Boolean {
        try {
            // A missing type parameter means the request is not a redirect target.
            if (params.containsKey(KEY_TYPE)) {
                // With mix_mode=1, the type is passed through MixModeCodec.a before parsing. A non-numeric
                // type throws and is caught, giving false.
                val type = if (params.containsKey(KEY_MIX_MODE) && params[KEY_MIX_MODE] == VALUE_MIX_ON)
                    // An empty or non-numeric type throws in toInt; the exception is caught below
                    // and the result is false.
                    MixModeCodec.a(params[KEY_TYPE]).toInt()
                else
                    params[KEY_TYPE]?.toInt() ?: 0
                val cfg = regionConfig.getConfig()
                // For example, a path listed in captchaPaths with type 3 in captchaTypes returns
                // true, even if the redirect lists do not contain it.
                if (cfg.captchaPaths.contains(path) && cfg.captchaTypes.contains(type)) return true
                if (cfg.redirectPaths.contains(path) && cfg.redirectTypes.contains(type)) return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun parseBodyParams(request: c_2): Map<String, String> {
        var bodyString = ""
        val out = ByteArrayOutputStream()
        try {
            // If writing the body fails, the string stays empty and the body contributes no
            // parameters.
            request.d().writeTo(out)
            bodyString = out.toString()
        } catch (_: Exception) {
        } finally {
            out.close()
        }
        return parseQuery(bodyString)
    }

    private fun parseQueryParams(request: c_2): Map<String, String> {
        // A null encodedQuery, meaning the URL has no query, is passed on and treated as empty by
        // parseQuery.
        val query = try {
            Uri.parse(request.b()).encodedQuery
        } catch (_: Exception) {
            ""   // 解析异常时返回空查询串，不影响后续处理
        }
        return parseQuery(query)
    }

    // fetchRegion 的第二个参数为标识类型：1 手机号、2 邮箱、3 用户名、4 三方平台 uid、5 user_id、6 凭证断言 id
    private fun resolveSessionKey(path: String, params: Map<String, String>): String? {
        val mixMode = params.containsKey(KEY_MIX_MODE) && params[KEY_MIX_MODE] == VALUE_MIX_ON

        // Identifiers are tried in a fixed order: user_id, mobile, email, username, platform uid,
        // then credential assertion. The first non-empty one decides the result, even if its
        // lookup returns null.
        params[KEY_USER_ID]?.takeIf { it.isNotEmpty() }?.let {
            return TTPManager.fetchRegion(path, 5, it, null, null)
        }

        params[KEY_MOBILE]?.takeIf { it.isNotEmpty() }?.let { raw ->
            val mobile = if (mixMode) MixModeCodec.a(raw) else raw
            // When the validity check passes, the latest entry's host is used without any lookup.
            // For example, area_code " 86" with mobile "123" builds "86123" before normalizePhone.
            if (RegionLogger.isValidMobile(mobile)) return TTPManager.latestEntry?.host
            val areaCode = params[KEY_AREA_CODE]?.trim() ?: ""
            val mobileKey = "${if (mixMode) MixModeCodec.a(areaCode) ?: "" else areaCode}$mobile"
            return TTPManager.fetchRegion(path, 1, RegionLogger.normalizePhone(mobileKey), null, null)
        }

        params[KEY_EMAIL]?.takeIf { it.isNotEmpty() }?.let { raw ->
            val email = if (mixMode) MixModeCodec.a(raw) else raw
            if (RegionLogger.isValidEmail(email)) return TTPManager.latestEntry?.host
            return TTPManager.fetchRegion(path, 2, emailNormalizer.normalize(email), null, null)
        }

        params[KEY_USERNAME]?.takeIf { it.isNotEmpty() }?.let { raw ->
            val name = (if (mixMode) MixModeCodec.a(raw) else raw).lowercase()
            return TTPManager.fetchRegion(path, 3, name, null, null)
        }

        params[KEY_TTP_PLATFORM_UID]?.takeIf { it.isNotEmpty() }?.let {
            // The platform uid and app id go through MixModeCodec.a whether or not mix_mode is on.
            return TTPManager.fetchRegion(
                path,
                4,
                MixModeCodec.a(it),
                MixModeCodec.a(params[KEY_PLATFORM_APP_ID]),
                params[KEY_PLATFORM] ?: ""
            )
        }

        params[KEY_CREDENTIAL_ASSERTION]?.takeIf { it.isNotEmpty() }?.let { raw ->
            return try {
                // The lookup key is the "id" field of the JSON. Bad JSON or a missing id falls
                // back to the latest host.
                val id = JsonParser.parseString(raw).asJsonObject.get("id").asString
                TTPManager.fetchRegion(path, 6, id, null, null)
            } catch (_: Exception) {
                TTPManager.latestEntry?.host
            }
        }

        // With no identifier at all, the latest host is used. It may be null, and intercept then
        // decides between pass-through and a local response.
        return TTPManager.latestEntry?.host
    }

    private fun reportCaptchaRedirect(enabled: Boolean, input: Uri, output: Uri?) {
        try {
            EventReporter.report(EVENT_CAPTCHA_REDIRECT, JSONObject().apply {
                put("enabled", enabled)
                put("inputHost", input.host)
                put("inputPath", input.path)
                put("inputQuery", input.query)
                output?.let {
                    put("outputHost", it.host)
                    put("outputPath", it.path)
                    put("outputQuery", it.query)
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val CAPTCHA_PATH = "/captcha/"
        private const val PASSPORT_PATH = "/passport/"
        private const val NOTIFY_PATH = "/notify/"
        private const val SWITCH_PATH_V2 = "/switch/v2"
        private const val TARGET_SESSION_KEY = "target-session-key"
        private const val HEADER_BYPASS_DP = "x-tt-bypass-dp"
        private const val HEADER_CSRF_TOKEN = "x-tt-passport-csrf-token"
        private const val QUERY_DEVICE_REDIRECT_INFO = "device_redirect_info"
        private const val EVENT_CAPTCHA_REDIRECT = "ttp_captcha_redirect"
        private const val KEY_TYPE = "type"
        private const val KEY_MIX_MODE = "mix_mode"
        private const val VALUE_MIX_ON = "1"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_MOBILE = "mobile"
        private const val KEY_AREA_CODE = "area_code"
        private const val KEY_EMAIL = "email"
        private const val KEY_USERNAME = "username"
        private const val KEY_TTP_PLATFORM_UID = "ttp_platform_uid"
        private const val KEY_PLATFORM_APP_ID = "platform_app_id"
        private const val KEY_PLATFORM = "platform"
        private const val KEY_CREDENTIAL_ASSERTION = "credential_assertion_data"

        private fun ensureCsrfToken(headers: MutableList<b_2>, url: String) {
            // The token is built from the request URL and never replaces one already present.
            val existing = headers.find { it.a() == HEADER_CSRF_TOKEN }
            if (existing == null) {
                headers.add(b_2(HEADER_CSRF_TOKEN, CsrfTokenHelper.create(url)))
            }
        }

        /**
         * This is reached only when no host was found. A mobile or email counts when present and
         * failing its validity check; username or platform uid count as soon as the key exists,
         * even when empty.
         */
        private fun hasUnboundIdentifier(params: Map<String, String>): Boolean {
            val mixMode = params.containsKey(KEY_MIX_MODE) && params[KEY_MIX_MODE] == VALUE_MIX_ON
            val mobile = params[KEY_MOBILE]
            if (!mobile.isNullOrEmpty() && !RegionLogger.isValidMobile(
                    if (mixMode) MixModeCodec.a(mobile) else mobile
                )
            ) return true
            val email = params[KEY_EMAIL]
            if (!email.isNullOrEmpty() && !RegionLogger.isValidEmail(
                    if (mixMode) MixModeCodec.a(email) else email
                )
            ) return true
            return params.containsKey(KEY_USERNAME) || params.containsKey(KEY_TTP_PLATFORM_UID)
        }

        private fun fakeResponse(chain: a_2.a_3): z<*> {
            val request = chain.a()
            val body = RegionLogger.fakeBody()
            val inputStream: TypedInput = TypedString(body)
            // The local response has status 200 and copies the request's entries in place of
            // response headers.
            val response = d_2(
                request.b(),
                200,
                RegionLogger.fakeReason(),
                request.c() ?: emptyList(),
                inputStream
            )
            // chain.b() is cast to SsHttpCall; any other call type makes the cast throw here.
            return z.a((chain.b() as SsHttpCall<Any?>).toResponseBody(inputStream), response)
        }

        private fun parseQuery(query: String?): MutableMap<String, String> {
            // The string is split on '&' and '=' before each key and value is URL-decoded.
            return mutableMapOf<String, String>().also { map ->
                try {
                    if (!query.isNullOrEmpty()) {
                        for (param in query.split("&")) {
                            // split("=") cuts at every '=', so "a=b=c" stores key a with value b
                            // and drops the rest.
                            val kv = param.split("=")
                            // A pair without '=' reads as an empty value. A malformed percent
                            // sequence throws and stops the parse; earlier pairs stay in the map.
                            map[URLDecoder.decode(kv[0], StandardCharsets.UTF_8.name())] =
                                URLDecoder.decode(kv.getOrElse(1) { "" }, StandardCharsets.UTF_8.name())
                        }
                    }
                } catch (e: Exception) {
                    // Parsing stops at the first failing pair, and the map keeps whatever was
                    // decoded before it.
                    e.printStackTrace()
                }
            }
        }
    }
}
