// Stand-in for Cast Connect (play-services-cast-tv, not served by any registry here): receiver options (custom message namespaces, status text).
package com.google.android.gms.cast.tv;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CastReceiverOptions {
    private final List<String> customNamespaces;
    private final String statusText;

    private CastReceiverOptions(List<String> customNamespaces, String statusText) {
        this.customNamespaces = customNamespaces;
        this.statusText = statusText;
    }

    public List<String> getCustomNamespaces() {
        return customNamespaces;
    }

    public String getStatusText() {
        return statusText;
    }

    public static class Builder {
        private List<String> customNamespaces = Collections.emptyList();
        private String statusText;

        public Builder(Context context) {
        }

        public Builder setCustomNamespaces(List<String> namespaces) {
            this.customNamespaces = new ArrayList<>(namespaces);
            return this;
        }

        public Builder setStatusText(String statusText) {
            this.statusText = statusText;
            return this;
        }

        public CastReceiverOptions build() {
            return new CastReceiverOptions(Collections.unmodifiableList(customNamespaces), statusText);
        }
    }
}
