/*
 * Caches, in a lazily created singleton, whether Google Play services are available, and requests
 * Play Integrity tokens. The outcome of a request is passed to NativeBridge2.a with code 536870915
 * and the caller's handle. Availability is checked once in the constructor, so later getInstance
 * calls ignore their context and never refresh the flags. requestUpdate sends nothing unless the
 * second check passed, and its answer arrives asynchronously as a two-element array.
 */
package ms.bd.device;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

public class PlayServicesChecker {
   /**
    * volatile is what lets the double-checked locking in getInstance publish a fully constructed
    * instance.
    */
   private static volatile PlayServicesChecker instance = null;
   /**
    * Set to 1 when isGooglePlayServicesAvailable returned 0 (ConnectionResult.SUCCESS), otherwise
    * 0; it stays 0 if the check threw.
    */
   private int playServicesAvailable = 0;
   /**
    * The same check, but through the overload that takes a minimum version, here 13000000.
    */
   private int playCoreAvailable = 0;

   private PlayServicesChecker(Context context) {
      try {
         playServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0 ? 1 : 0;
         playCoreAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, 13000000) == 0
            ? 1
            : 0;
      } catch (Throwable thr) {
         NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
      }
   }

   public static PlayServicesChecker getInstance(Context context) {
      if (instance == null) {
         synchronized (PlayServicesChecker.class) {
            if (instance == null) {
               instance = new PlayServicesChecker(context);
            }
         }
      }

      return instance;
   }

   public final void requestUpdate(Context context, String packageName, long handle) {
      // The manager is created even when playCoreAvailable is 0 and no request follows.
      com.google.android.play.core.integrity.IntegrityManager manager = com.google.android.play.core.integrity.IntegrityManagerFactory.create(context);
      List<String> result = new ArrayList<>();
      if (playCoreAvailable != 0) {
        NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
        // The packageName argument is sent as the request nonce.
        com.google.android.gms.tasks.Task<com.google.android.play.core.integrity.IntegrityTokenResponse> task =
            manager.requestIntegrityToken(com.google.android.play.core.integrity.IntegrityTokenRequest.builder().setNonce(packageName).build());
        task.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener() {
          @Override
          public final void onSuccess(Object response) {
            String value = ((com.google.android.play.core.integrity.IntegrityTokenResponse) response).token();
            NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
            // Success reports {token, ""} and failure reports {"", message}, so the position of
            // the value shows which outcome occurred.
            result.add(value);
            result.add("");
            NativeBridge2.a(
                536870915, 0, handle, null, result.toArray(new String[0])
            );
          }
        });
        task.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
          @Override
          public final void onFailure(Exception e) {
            String message = e.getMessage();
            StringBuilder sb = new StringBuilder();
            sb.append((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}));
            sb.append(e.getMessage());
            result.add("");
            result.add(message);
            NativeBridge2.a(
                536870915, 0, handle, null, result.toArray(new String[0])
            );
          }
        });
      }
   }

   /**
    * Returns {playServicesAvailable, playCoreAvailable}, each either 0 or 1.
    */
   public final int[] getAvailability() {
      return new int[]{playServicesAvailable, playCoreAvailable};
   }
}
