/*
 * Holds two mutable public static int counters, both starting at zero.
 */
package ms.bd.device;

public class RuntimeFlags {
   public static int sessionCount = 0;
   public static int sessionLimit = 0;
}
