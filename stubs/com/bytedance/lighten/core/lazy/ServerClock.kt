// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its ServerClock, the name the config service uses for the server clock type.
package com.bytedance.lighten.core.lazy

typealias ServerClock = com.bytedance.lighten.core.utils.IServerClock
