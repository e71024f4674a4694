/*
 * Registers, through com.bytedance.common.wschannel.m.a, a callback that turns request headers
 * into extra headers computed by NativeBridge2.a with code 100663297 and the handle stored by
 * doExecute. Both callback methods flatten the incoming headers into alternating key/value
 * strings, lowercasing values and dropping null keys and empty values. The bridge's reply is read
 * back as alternating pairs. doExecute must run before the callback fires, since the callback
 * reads the handle field. finalize releases the handle through Dispatcher2.release with code
 * 100663298.
 */
package ms.bd.device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WsHeaderProvider extends LongArgTask {
   /**
    * Set by doExecute and read by both callback methods on every invocation; set to -1 once
    * finalize has released it.
    */
   private long handle;

   @Override
   protected final Object doExecute(long handle) {
      this.handle = handle;
      com.bytedance.common.wschannel.m.a(new com.bytedance.common.wschannel.m.a_2() {
         @Override
         public final Map<String, String> a(String url, Map<String, List<String>> headers) {
            HashMap<String, String> result = new HashMap();
            // A null or empty url, or null headers, returns an empty map without calling the
            // bridge.
            if (url != null && !url.isEmpty() && headers != null) {
               ArrayList<String> args = new ArrayList();
               // The argument list starts with a string from NativeBridge2.a and the url, followed
               // by header pairs. For example, url u with header Accept: [Text/HTML, x] and that
               // leading string s gives {s, u, Accept, text/html}.
               args.add((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}));
               args.add(url);
               Iterator iterator = headers.entrySet().iterator();

               while (iterator.hasNext()) {
                  Map.Entry<String, List<String>> entry = (Map.Entry<String, List<String>>) iterator.next();
                  String key = entry.getKey();
                  String value;
                  if (entry.getValue() != null && entry.getValue().size() > 0) {
                     // Only the first value in each header list is sent, lowercased using the
                     // default locale.
                     value = ((String) entry.getValue().get(0)).toLowerCase();
                  } else {
                     value = null;
                  }

                  if (key != null && value != null && !value.equals("")) {
                     args.add(key);
                     args.add(value);
                  }
               }

               String[] input = (String[]) args.toArray(new String[0]);
               String[] output = (String[]) NativeBridge2.a(100663297, 0, WsHeaderProvider.this.handle, url, input);
               // A null reply leaves the empty map. The reply must hold an even number of entries,
               // since each output[i + 1] is read as the value for output[i].
               if (output != null) {
                  result = new HashMap();

                  // output holds alternating key/value pairs
                  for (int i = 0; i < output.length; i += 2) {
                     result.put(output[i], output[i + 1]);
                  }
               }
            }

            return result;
         }

         @Override
         public final Map<String, String> a(Map<String, String> headers) {
            HashMap<String, String> result = new HashMap();
            if (headers == null) {
               return result;
            } else {
               ArrayList<String> args = new ArrayList();
               Iterator iterator = headers.entrySet().iterator();

               while (true) {
                  String key;
                  String value;
                  // The do-while skips entries whose key is null or whose lowercased value is
                  // empty, and leaves the loop only through the return once the iterator is
                  // exhausted.
                  do {
                     if (!iterator.hasNext()) {
                        String[] input = (String[]) args.toArray(new String[0]);
                        String[] output = (String[]) NativeBridge2.a(100663297, 0, WsHeaderProvider.this.handle, "", input);
                        if (output != null) {
                           result = new HashMap();

                           for (int i = 0; i < output.length; i += 2) {
                              result.put(output[i], output[i + 1]);
                           }
                        }

                        return result;
                     }

                     Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                     key = entry.getKey();
                     value = ((String) entry.getValue()).toLowerCase();
                  } while (key == null || value.equals(""));

                  args.add(key);
                  args.add(value);
               }
            }
         }
      });
      return null;
   }

   @Override
   protected void finalize() throws Throwable {
      // Releases the handle when the object is collected; -1 marks it as released.
      Dispatcher2.release(100663298, this.handle);
      this.handle = -1L;
      super.finalize();
   }
}
