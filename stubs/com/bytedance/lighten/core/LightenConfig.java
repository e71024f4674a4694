// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its pipeline configuration, built by the app at start and given to Lighten.init.
package com.bytedance.lighten.core;

public class LightenConfig {
}
