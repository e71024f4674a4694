/*
 * Null-aware unboxing helpers used by the converters. Each returns the fallback for a null
 * wrapper, otherwise the unboxed value, widened or narrowed where the types differ.
 */
package beancopy;

/**
 * 取值辅助：包装类型为 null 时返回给定的默认值，否则返回（转换后的）原值。
 */
public final class NullSafeValues {

    public static boolean boolOrDefault(Boolean v, boolean dflt) {
        return v == null ? dflt : v;
    }

    public static int intOrDefault(Integer v, int dflt) {
        return v == null ? dflt : v;
    }

    public static long longOrDefault(Long v, long dflt) {
        return v == null ? dflt : v;
    }

    public static long longOrZero(Long v) {
        return longOrDefault(v, 0L);
    }

    public static long integerToLongOrDefault(Integer v, long dflt) {
        return v == null ? dflt : v;
    }

    public static int doubleToIntOrDefault(Double v, int dflt) {
        // intValue truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
        return v == null ? dflt : v.intValue();
    }

    /** 非零视为 true。 */
    public static boolean integerToBoolOrDefault(Integer v, boolean dflt) {
        return v == null ? dflt : v != 0;
    }
}
