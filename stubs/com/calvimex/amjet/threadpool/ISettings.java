// Stand-in for the media thread-pool library's settings source (com.calvimex.amjet, not served).
package com.calvimex.amjet.threadpool;

public interface ISettings {
    GlobalSettings getGlobalSettings();
}
