package com.bytedance.ies.abmock;

/**
 * The experiment "type" a payload sends beside each key's vid: 0 for an experiment, 1 for a
 * settings value; anything else is unknown.
 */
public enum TypedValue {
    EXPERIMENT(0), SETTINGS(1), UNKNOWN(-1);

    public final int value;

    TypedValue(int value) {
        this.value = value;
    }

    public static TypedValue fromTypeValue(int value) {
        for (TypedValue t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
