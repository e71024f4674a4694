/*
 * Registers task handlers in Dispatcher2 under fixed integer codes and recursively copies an asset
 * tree into the file system. registerHandlers picks one HTTP client and one monitor
 * implementation, depending on which classes ApkInfoReader reports as available. The chosen
 * monitor is also installed as the global AbstractMonitor instance. copyAssetDir treats an asset
 * path that lists child entries as a directory and recurses into it; a path with no entries is
 * streamed out as a file.
 */
package ms.bd.device;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetCopier {
   public static void registerHandlers() {
      Dispatcher2.register(65537, new ContextValueTask());
      Dispatcher2.register(65538, new PackageNameTask());
      Dispatcher2.register(65539, new FilesDirPathTask());
      Dispatcher2.register(65540, new PropertyCheckTask());
      Dispatcher2.register(65541, new AssetExtractor());
      Dispatcher2.register(65542, new ChannelInfoReader());
      Dispatcher2.register(65543, new ReflectiveCheck());
      // The single client object chosen here serves all three codes 196609, 196610 and 196611.
      BaseHttpClient client;
      if (ApkInfoReader.isTargetClassAvailable()) {
         client = new ReporterEnabled();
      } else {
         client = new HttpClient();
      }

      Dispatcher2.register(196609, client);
      Dispatcher2.register(196610, client);
      Dispatcher2.register(196611, client);
      AbstractMonitor monitor;
      if (ApkInfoReader.isAlternateClassAvailable()) {
         monitor = new SdkMonitor();
      } else {
         monitor = new NoopEventReporter();
      }

      // The same monitor object becomes the global instance and the handler for both 131073 and
      // 131074.
      AbstractMonitor.setInstance(monitor);
      Dispatcher2.register(131073, monitor);
      Dispatcher2.register(131074, monitor);
   }

   /**
    * Returns true only if every file in the tree was copied. Failures are ANDed into the result
    * rather than stopping the walk, so one bad file still lets its siblings copy. An empty asset
    * directory lists no entries and is therefore handled as a file.
    */
   static boolean copyAssetDir(Context context, String assetPath, String targetPath) {
      boolean ok = true;

      try {
         String[] entries = context.getAssets().list(assetPath);
         if (entries.length > 0) {
            File dir = new File(targetPath);
            // The mkdirs result is ignored; if the directory cannot be made, the later file open
            // fails and reports false.
            dir.mkdirs();

            for (int idx = 0; idx < entries.length; idx++) {
               String name = entries[idx];
               StringBuilder builder = new StringBuilder();
               // Child asset and target paths are joined with a separator string taken from
               // NativeBridge2.a.
               String childAsset = builder.append(assetPath).append((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}))
                  .append(name).toString();
               builder = new StringBuilder();
               String childTarget = builder.append(targetPath).append((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{})).append(name)
                  .toString();
               ok &= copyAssetDir(context, childAsset, childTarget);
            }
         } else {
            InputStream in = null;
            OutputStream out = null;
            try {
               in = context.getAssets().open(assetPath);
               out = new FileOutputStream(targetPath);
               IoUtils.copy(in, out);
               // Both streams are closed on every path. A non-IO Throwable is rethrown after
               // closing; the outer catch takes it only if it is an Exception.
               IoUtils.closeQuietly(in);
               IoUtils.closeQuietly(out);
            } catch (IOException e) {
               IoUtils.closeQuietly(in);
               IoUtils.closeQuietly(out);
               ok = false;
            } catch (Throwable e) {
               IoUtils.closeQuietly(in);
               IoUtils.closeQuietly(out);
               throw e;
            }
         }
      } catch (Exception e) {
         // Any Exception, including a failing list() call, marks the copy as failed.
         NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
         ok = false;
      }

      return ok;
   }
}
