/*
 * Static entry point: install hands the given dispatcher to ProviderProxy.install, and the class
 * also holds a shared public name list and lock object.
 */
package com.bytedance.ies.ugc.kita;

import java.util.ArrayList;
import java.util.List;

import com.bytedance.ies.ugc.kita.proxy.FrameDispatcher;
import com.bytedance.ies.ugc.kita.proxy.ProviderProxy;

public final class KitaManager {

    public static List<String> names = new ArrayList<>();
    public static final Object LOCK = new Object();

    public static void install(FrameDispatcher dispatcher) throws Exception {
        ProviderProxy.install(dispatcher);
    }
}
