package com.ss.android.ugc.playerkit.model;

/**
 * One engine option handed to the player with a PlaybackMeta: option key {@link #a}, value type
 * {@link #b} (1 int/bool, 2 long, 3 float, 4 string), scene {@link #c} (where it applies) and the
 * parsed value. {@link #a(Object)} sets the value from text or a number and tells whether it fits
 * the type; an option whose value doesn't fit keeps no value.
 */
public class PlayerOption {
    public static final int TYPE_INT = 1;
    public static final int TYPE_LONG = 2;
    public static final int TYPE_FLOAT = 3;
    public static final int TYPE_STRING = 4;

    /** The engine option key. */
    public int a;
    /** The value type. */
    public int b;
    /** The scene the option applies to. */
    public int c;

    private Object value;

    /**
     * Sets the value for this option's type. Null, or text that doesn't parse as the type, sets
     * nothing and gives false.
     */
    public boolean a(Object raw) {
        if (raw == null) {
            return false;
        }
        String text = String.valueOf(raw).trim();
        try {
            switch (b) {
                case TYPE_INT:
                    if (raw instanceof Boolean) {
                        value = ((Boolean) raw) ? 1 : 0;
                    } else if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
                        value = Boolean.parseBoolean(text) ? 1 : 0;
                    } else if (raw instanceof Number) {
                        value = ((Number) raw).intValue();
                    } else {
                        value = Integer.parseInt(text);
                    }
                    return true;
                case TYPE_LONG:
                    value = raw instanceof Number ? ((Number) raw).longValue() : Long.parseLong(text);
                    return true;
                case TYPE_FLOAT:
                    value = raw instanceof Number ? ((Number) raw).floatValue() : Float.parseFloat(text);
                    return true;
                case TYPE_STRING:
                    value = String.valueOf(raw);
                    return true;
                default:
                    return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The parsed value, or null when none was set. */
    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "PlayerOption(key=" + a + ", type=" + b + ", scene=" + c + ", value=" + value + ")";
    }
}
