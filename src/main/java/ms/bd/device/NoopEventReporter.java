/*
 * Implements AbstractMonitor with no effect: initMonitor returns false and every report method
 * discards its arguments. AssetCopier.registerHandlers installs it when
 * ApkInfoReader.isAlternateClassAvailable() is false.
 */
package ms.bd.device;

import org.json.JSONObject;

public final class NoopEventReporter extends AbstractMonitor {
   @Override
   public final boolean initMonitor(String config) {
      return false;
   }

   @Override
   public final void report(
      long primaryId, long secondaryId, String event, String category, String message, int status, JSONObject extra
   ) {
   }

   @Override
   public final void reportBackground(
      long primaryId, long secondaryId, String event, String category, String message, int status, JSONObject extra
   ) {
   }

   @Override
   public final void reportConfig(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
   }
}
