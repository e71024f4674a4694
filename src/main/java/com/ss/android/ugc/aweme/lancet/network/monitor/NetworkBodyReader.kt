/*
 * Reads HTTP request and response bodies as text for monitoring. Each text reader first checks
 * isJsonOrTextType, so only JSON or plain-text content types are read. duplicateStream reads a
 * stream to its end and returns two in-memory copies of it. readResponseBody buffers an OkHttp
 * body and reads a clone of it, so the body itself is left unread for the app.
 */
package com.ss.android.ugc.aweme.lancet.network.monitor

import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.retrofit2.z
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.utils.JsonUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.nio.charset.Charset
import java.util.Locale
import okio.Buffer
import okio.BufferedSource
import okio.GzipSource

object NetworkBodyReader {
    @JvmStatic
    fun duplicateStream(stream: InputStream?): Pair<InputStream, InputStream>? {
        stream ?: return null

        // This reads the whole stream into memory and leaves the input at its end, so callers must
        // use the returned pair in its place.
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var read = stream.read(buffer)
        while (read >= 0) {
            out.write(buffer, 0, read)
            read = stream.read(buffer)
        }
        out.flush()

        val left = ByteArrayInputStream(out.toByteArray())
        val right = ByteArrayInputStream(out.toByteArray())
        return left to right
    }


    /**
     * The check is a case-insensitive substring match, so "application/json; charset=utf-8"
     * passes, while a null or blank type never does.
     */
    private fun isJsonOrTextType(mime: String?) = !mime.isNullOrBlank() && mime.lowercase(Locale.getDefault())
        .run {
            contains("application/json") || contains("text/plain")
        }

    fun extractRetrofitBody(retrofitResponse: z<*>?): String? {
        val body = retrofitResponse?.f() ?: return null
        if (body is String) {
            return body
        }
        // Header names are compared in lowercase, so "Content-Type" and "content-type" both match;
        // if the header is missing or blank, a TypedInput body's own mime type is used.
        var contentType = retrofitResponse.d().find {
            it.a().lowercase(Locale.getDefault()) == "content-type"
        }?.b()
        if (contentType.isNullOrBlank() && body is TypedInput) {
            contentType = body.mimeType()
        }

        if (isJsonOrTextType(contentType) || body is BaseResponse) {
            // Raw byte bodies return null even when the type is JSON, while a BaseResponse is
            // serialized whatever its type.
            if (body is TypedByteArray) {
                return null
            }
            return JsonUtils.toJson(body)
        }

        return null
    }

    fun readResponseBody(response: okhttp3.Response?): String? {
        response ?: return null

        var isTextType = false
        val responseBody = response.body()

        val contentType = responseBody?.contentType()?.toString()

        if (isJsonOrTextType(contentType)) {
            isTextType = true
        }

        var source: BufferedSource? = response.body()?.source()?.buffer()

        if (isTextType && source != null) {
            // request(Long.MAX_VALUE) buffers the whole body without taking it from the source, so
            // the clones below see every byte.
            response.body()?.source()?.request(Long.MAX_VALUE)
            val isGzip = "gzip".equals(
                response.header("Content-Encoding", ""), ignoreCase = true
            )
            val isGunzip = "gzip".equals(
                response.header("content-encoding", ""), ignoreCase = true
            )
            if (isGzip || isGunzip) {
                // Gzip is read from a clone, so the buffered bytes are not changed.
                val gzippedResponseBody = GzipSource(source.buffer().clone())
                source = try {
                    Buffer().apply {
                        writeAll(gzippedResponseBody)
                    }
                } finally {
                    gzippedResponseBody.close()
                }
            }

            // The bytes are decoded as UTF-8 even if the content type names another charset.
            return source.buffer().clone()
                .readString(Charset.forName("UTF-8"))
        }

        return null
    }

    fun readTextBody(contentType: String?, stream: InputStream?): String? {
        if (!isJsonOrTextType(contentType)) {
            return null
        }
        return stream?.bufferedReader()?.use {
            it.readText()
        }
    }
}
