/*
 * Holds a fixed table of 31 strings and returns them by index. Each string is fetched from
 * NativeBridge2.a when the class is first initialized. Because the array is filled during static
 * initialization, every entry is resolved once up front. After that, lookups at valid indexes make
 * no bridge calls.
 */
package ms.bd.device;

public class StringTable {
   /**
    * An exception from any of these calls during static initialization surfaces as
    * ExceptionInInitializerError on first use of the class.
    */
   private static String[] strings = new String[]{
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
      (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{})
   };

   /**
    * Indexes 0 to 30 return table entries. An index of 31 or more returns a fallback string,
    * fetched from NativeBridge2.a anew on each call. Callers must pass a non-negative index,
    * because a negative one passes the check and throws ArrayIndexOutOfBoundsException.
    */
   public static String getString(int idx) {
      return idx < strings.length
         ? strings[idx]
         : (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
   }
}
