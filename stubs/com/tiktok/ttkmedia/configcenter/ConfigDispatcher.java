// Stand-in for the media kit's config dispatcher interface (com.tiktok.ttkmedia, not served).
package com.tiktok.ttkmedia.configcenter;

public interface ConfigDispatcher {
}
