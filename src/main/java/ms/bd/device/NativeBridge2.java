package ms.bd.device;

public class NativeBridge2 {
   protected NativeBridge2() {
   }

   // The security module's entry; its native library is not on this host, so its stand-in answers.
   public static Object a(
      int taskType, int flags, long handle, String path, Object args
   ) {
      return com.bytedance.mobsec.metasec.ov.MetaSecCore.call(taskType, flags, handle, path, args);
   }

   static Object dispatch(
      int taskType, int flags, long handle, String path, Object args
   ) {
      return Dispatcher2.dispatch(taskType, flags, handle, path, args);
   }
}
