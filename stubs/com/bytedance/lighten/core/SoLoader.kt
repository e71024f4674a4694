// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its SoLoader, the name the config service uses for the native library loader.
package com.bytedance.lighten.core

typealias SoLoader = ISoLoader
