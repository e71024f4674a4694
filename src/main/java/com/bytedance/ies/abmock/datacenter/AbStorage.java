package com.bytedance.ies.abmock.datacenter;

import com.bytedance.ies.abmock.datacenter.loader.ConfigReader;

/**
 * Typed read access to the stored experiment values.
 */
public interface AbStorage extends ConfigReader {
}
