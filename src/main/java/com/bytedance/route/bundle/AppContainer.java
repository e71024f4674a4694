/*
 * Empty type that RouteParams stores under key_app_container.
 */
package com.bytedance.route.bundle;

public final class AppContainer {
}
