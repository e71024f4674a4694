/*
 * Holds route jump parameters as a string-keyed map: each setter stores its value under a fixed
 * key and returns this for chaining, and each getter returns null when its key is absent.
 */
package com.bytedance.route.bundle;

import android.os.Bundle;

import java.util.HashMap;

/**
 * 路由参数，此对象用于负载所有的跳转参数。
 */
public class RouteParams extends HashMap<String, Object> {

    public RouteParams() {
        super();
    }

    public RouteParams setExtras(Bundle extras){
        put("key_extras", extras);
        return this;
    }

    public RouteParams setAppContainer(AppContainer appContainer) {
        put("key_app_container", appContainer);
        return this;
    }

    public AppContainer getAppContainer() {
        if (containsKey("key_app_container")) {
            // The cast throws ClassCastException if another type was put under this key through
            // the map's own put.
            return (AppContainer) get("key_app_container");
        }
        return null;
    }

    /**
     * 放置本地跳转meta
     */
    public RouteParams setLocalMeta(Object meta) {
        put("key_local_meta", meta);
        return this;
    }

    public Object getLocalMeta() {
        // containsKey only separates a missing key from a stored null, and both cases return null
        // here.
        if (containsKey("key_local_meta")) {
            return get("key_local_meta");
        }
        return null;
    }

    /**
     * 放置网络跳转meta
     */
    public RouteParams setNetMeta(Object meta) {
        put("key_net_meta", meta);
        return this;
    }

    public Object getNetMeta() {
        if (containsKey("key_net_meta")) {
            return get("key_net_meta");
        }
        return null;
    }

    public Bundle getExtras() {
        if (containsKey("key_extras")) {
            return (Bundle) get("key_extras");
        }
        return null;
    }
}
