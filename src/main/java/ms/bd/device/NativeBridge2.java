package ms.bd.device;

public class NativeBridge2 {
   protected NativeBridge2() {
   }

   public static native Object a(
      int taskType, int flags, long handle, String path, Object args
   );

   static Object dispatch(
      int taskType, int flags, long handle, String path, Object args
   ) {
      return Dispatcher2.dispatch(taskType, flags, handle, path, args);
   }
}
