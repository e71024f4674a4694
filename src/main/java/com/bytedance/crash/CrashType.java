package com.bytedance.crash;

/**
 * Kinds of crash the monitor records; the name is what goes into crash files and upload paths.
 */
public enum CrashType {
    UNKNOWN("unknown"),
    JAVA("java"),
    LAUNCH("launch"),
    NATIVE("native"),
    ANR("anr"),
    CUSTOM_JAVA("custom_java"),
    ENSURE("ensure"),
    ALL("all");

    private final String name;

    CrashType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The type whose name is given, UNKNOWN for anything else. */
    public static CrashType fromName(String name) {
        for (CrashType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
