/*
 * Lazily created process-wide singleton that answers the Ok3 network layer's configuration queries
 * by forwarding them to two injected collaborators, a TTNetDepend and an ICronetAppProvider.
 * Callers fetch it with getInstance and then supply both collaborators through the setters. Until
 * a collaborator is set, its queries fall back to 0 or null and monitor events are dropped. The
 * config version and the HTTP DNS host come from the TTNetDepend, while AB SDK versions and
 * monitor events go through the app provider.
 */
package com.bytedance.ttnet.provider;

import com.bytedance.frameworks.baselib.network.http.cronet.ICronetAppProvider;
import com.bytedance.frameworks.baselib.network.http.ok3.Ok3NetworkDepend;
import com.bytedance.ttnet.ExtendedTTNetDepend;
import com.bytedance.ttnet.TTNetDepend;

import java.util.List;

public class NetworkConfigProvider implements Ok3NetworkDepend {

    private TTNetDepend ttnetDepend;
    private ICronetAppProvider appProvider;

    private NetworkConfigProvider() {
    }


    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    private static volatile NetworkConfigProvider instance;

    public static NetworkConfigProvider getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from creating two instances.
        if (instance == null) {
            synchronized (NetworkConfigProvider.class) {
                if (instance == null) {
                    instance = new NetworkConfigProvider();
                }
            }
        }
        return instance;
    }

    public final void setAppProvider(ICronetAppProvider appProvider) {
        this.appProvider = appProvider;
    }

    public final void setTtnetDepend(TTNetDepend ttnetDepend) {
        this.ttnetDepend = ttnetDepend;
    }

    @Override
    public final int getConfigVersion() {
        return this.ttnetDepend != null ? this.ttnetDepend.getConfigVersion() : 0;
    }

    @Override
    public final String getHttpDnsHost() {
        // Takes the "httpdns" entry of the depend's domain map and casts it to String; with no
        // depend set the result is null.
        return this.ttnetDepend != null ? (String) this.ttnetDepend.getDomainMap().get("httpdns") : null;
    }

    // No host list is supplied here; always returns null.
    @Override
    public final String[] getRawCandidateHosts() {
        if (this.ttnetDepend instanceof ExtendedTTNetDepend) {
        }
        return null;
    }

    // No host list is supplied here; always returns null.
    @Override
    public final String[] getFallbackHosts() {
        if (this.ttnetDepend instanceof ExtendedTTNetDepend) {
        }
        return null;
    }

    @Override
    public final List<String> getAbSdkVersions() {
        return this.appProvider != null ? this.appProvider.getAbSdkVersion() : null;
    }

    @Override
    public final void sendMonitorEvent(String event, String jsonStr) {
        if (this.appProvider != null) {
            this.appProvider.sendAppMonitorEvent(event, jsonStr);
        }
    }
}
