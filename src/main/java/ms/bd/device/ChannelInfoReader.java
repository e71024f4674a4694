/*
 * Reads the JSON string stored under id 1903654775 in the APK metadata parsed by ApkInfoReader. It
 * returns two string fields of that JSON joined by a separator, where both keys and the separator
 * come from NativeBridge2.a. A missing field contributes an empty string. If the metadata entry is
 * absent or empty, a fallback string from NativeBridge2.a is returned instead.
 */
package ms.bd.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ChannelInfoReader extends Dispatcher2.BaseTask {
   @Override
   public final Object execute(
      int taskType, long handle, String extra, Object param
   ) throws Throwable {
      String data = "";
      Context context = AppContextHolder.get().getContext();
      ApplicationInfo appInfo =
         AppInfoReader$_lancet.getApplicationInfoSafely(
            context.getPackageManager(), context.getPackageName(), 0
         );
      String apkPath = appInfo.sourceDir;
      // publicSourceDir is used only when sourceDir is null.
      if (apkPath == null) {
        apkPath = appInfo.publicSourceDir;
      }

      Map<Integer, String> channelInfo = ApkInfoReader.readApkMetadata(apkPath);
      String jsonStr = "";
      if (channelInfo != null && channelInfo.containsKey(1903654775)) {
        jsonStr = channelInfo.get(1903654775);
      }

      if (jsonStr != null && jsonStr.length() > 0) {
         // Malformed JSON throws JSONException out of execute; only missing fields are caught
         // below.
         JSONObject json = new JSONObject(jsonStr);
         String packageKey =
            (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});

         String packageValue = "";
         try {
            packageValue = json.getString(packageKey);
         } catch (JSONException e) {
         }

         StringBuilder sb = new StringBuilder();
         sb.append(packageValue);
         sb.append(
            (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{})
         );
         String channelKey =
            (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});

         String channelValue = "";
         try {
            channelValue = json.getString(channelKey);
         } catch (JSONException e) {
         }

         sb.append(channelValue);
         data = sb.toString();
      }

      // The fallback also applies when both field values and the separator are empty.
      return data.length() == 0
         ? (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{})
         : data;
   }
}
