/*
 * Builds a JSON array describing the accessibility services reported by the system
 * AccessibilityManager and returns it as a string. The manager is looked up by a service name from
 * NativeBridge2.a. The service list comes from a no-argument method declared on the manager's
 * runtime class, called reflectively under a name that also comes from NativeBridge2.a. Each entry
 * becomes one JSON object holding its eventTypes and getId() under two further keys from that
 * call.
 */
package ms.bd.device;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class AccessibilityCollector extends Dispatcher2.BaseTask {
   @Override
   public final Object execute(int taskType, long handle, String extra, Object param) throws Throwable {
       Context context = AppContextHolder.get().getContext();
       JSONArray array = new JSONArray();
       String objName =
           (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
       AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(objName);
       // Stays null unless the reflective call succeeds; a null or empty list yields the result
       // "[]".
       List<AccessibilityServiceInfo> enabledServiceList = null;
       if (accessibilityManager != null) {
           Class<? extends AccessibilityManager> managerClass = accessibilityManager.getClass();

           try {
               String methodName =
                   (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
               // getDeclaredMethod only sees methods declared on the concrete class itself. If the
               // method is missing or cannot be invoked, the exception is swallowed and the list
               // stays null.
               Method method = managerClass.getDeclaredMethod(methodName);
               if (method != null) {
                   enabledServiceList = (List)method.invoke(accessibilityManager);
               }
           } catch (Throwable thr) {
           }

           if (enabledServiceList != null && enabledServiceList.size() != 0) {
               Iterator iterator = enabledServiceList.iterator();

               while (iterator.hasNext()) {
                   AccessibilityServiceInfo info = (AccessibilityServiceInfo)iterator.next();
                   JSONObject item = new JSONObject();

                   // An object is added only after both puts succeed, so a failure drops just that
                   // entry and the loop goes on.
                   try {
                       String key =
                           (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});

                       item.put(key, info.eventTypes);
                       key =
                           (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});

                       item.put(key, info.getId());
                       array.put(item);
                   } catch (Throwable thr) {
                   }
               }
           } else {
               // Nothing has been added on this branch, so the result is "[]".
               return array.toString();
           }
       }

       return array.toString();
   }
}
