/*
 * Collects per-key lists of distinct integer codes with extra text, keeping at most four keys in
 * an LRU cache, and drains each list into a JSON string. addCode creates a list on demand under
 * the class lock and drops repeats by code value alone. drainCodes serializes a snapshot and
 * removes the drained entries.
 */
package com.ss.android.ugc.playerkit.tracker;

import android.text.TextUtils;

import androidx.collection.LruCache;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CodeTracker {

    private static TrackedItem listener;

    public static volatile String lastKey;

    /**
     * Size 4: adding a fifth key evicts the least recently used key's list, including any
     * undrained codes.
     */
    private static volatile LruCache<String, List<Code>> codesByKey = new LruCache<>(4);

    public static void setListener(TrackedItem listener) {
        CodeTracker.listener = listener;
    }

    public static void ensureKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        synchronized (CodeTracker.class) {
            List<Code> codes = codesByKey.get(key);
            if (codes == null) {
                codesByKey.put(key, new CopyOnWriteArrayList<>());
            }
        }
    }

    public static void addCode(String key, int code, String extra) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Codes with empty extra text are not recorded.
        if (TextUtils.isEmpty(extra)) {
            return;
        }

        List<Code> codes;
        synchronized (CodeTracker.class) {
            codes = codesByKey.get(key);
            if (codes == null) {
                codes = new CopyOnWriteArrayList<>();
                codesByKey.put(key, codes);
            }
        }
        // at most 16 distinct codes are kept per key
        if (codes.size() < 16) {
            Code codeContainer = new Code(code, extra);
            // Equality uses only the code, so adding code 5 twice with different extras keeps the
            // first extra.
            if (!codes.contains(codeContainer)) {
                codes.add(codeContainer);
            }
        }
    }

    /**
     * Output looks like {"codes":[3,7],"extra":"[a,b]"} for codes 3 and 7 with extras a and b;
     * extras are joined raw, not quoted. Returns "" for an empty key or when no codes are pending.
     */
    public static String drainCodes(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        List<Code> codes = codesByKey.get(key);
        if (codes == null || codes.isEmpty()) {
            return "";
        }
        // Working on a copied array lets addCode calls continue; removeAll then deletes the
        // drained entries, matching them by code value.
        Code[] copy = codes.toArray(new Code[codes.size()]);
        JSONArray codeArr = new JSONArray();
        JSONObject codeObj = new JSONObject();
        try {
            StringBuilder _extra = new StringBuilder();
            _extra.append("[");

            for (int i = 0; i < copy.length - 1; i++) {
                codeArr.put(copy[i].code);
                _extra.append(copy[i].extra).append(",");
            }

            codeArr.put(copy[copy.length - 1].code);
            _extra.append(copy[copy.length - 1].extra).append("]");

            codes.removeAll(Arrays.asList(copy));
            codeObj.put("codes", codeArr);
            codeObj.put("extra", _extra.toString());
        } catch (Exception ignored) {
        }
        return codeObj.toString();
    }


    public static final class Code {
        int code;
        String extra;

        Code(int code, String extra) {
            this.code = code;
            this.extra = extra;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Code code1 = (Code) o;
            return code == code1.code;
        }

        @Override
        public final int hashCode() {
            return code;
        }
    }
}
