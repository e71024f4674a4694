package com.bytedance.ies.abmock.datacenter;

import com.bytedance.ies.abmock.datacenter.source.ConfigSource;

/**
 * A config layer given to the manager: its value source and whether the layer is switched on.
 */
public abstract class AbSettings {

    public abstract ConfigSource getSource();

    public abstract boolean isEnabled();
}
