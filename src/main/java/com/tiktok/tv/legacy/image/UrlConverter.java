package com.tiktok.tv.legacy.image;

/**
 * Rewrites an image URL before it is fetched: protocol-relative URLs ("//host/path") get https.
 */
final class UrlConverter {
    private UrlConverter() {
    }

    static String convert(String url) {
        if (url != null && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }
}
