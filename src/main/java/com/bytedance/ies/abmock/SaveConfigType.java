package com.bytedance.ies.abmock;

/**
 * How a registered config key is stored: the loaders pick the typed write from {@link ConfigType}.
 */
public final class SaveConfigType {

    private SaveConfigType() {
    }

    public enum ConfigType {
        BOOLEAN, INT, LONG, FLOAT, DOUBLE, STRING, STRING_ARRAY, OBJECT
    }
}
