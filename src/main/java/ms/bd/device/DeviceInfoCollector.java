/*
 * Builds a JSON string describing the CPU from files whose paths come from NativeBridge2.a. It
 * reads a key/value file line by line, takes the first line of two more files, and counts the
 * directory entries whose names match a pattern. collectInfo is the only entry point. It parses
 * the key/value map once and then looks up three keys in it, storing each result under its own
 * JSON key. Every helper swallows errors and falls back to an empty string, a NativeBridge2 value
 * or -1, so a missing file gives partial output rather than an exception.
 */
package ms.bd.device;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DeviceInfoCollector {

    /**
     * These source keys are looked up in the map built by readKeyValues, so they must equal the
     * trimmed text before the separator in that file's lines.
     */
    private static final String sourceKeyMax = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
    private static final String sourceKeyMin = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
    private static final String sourceKeyCores = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});

    /**
     * JSON property names under which collectInfo stores each gathered value.
     */
    private static final String maxFreqJsonKey = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
    private static final String minFreqJsonKey = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
    private static final String coreCountJsonKey = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
    private static final String cpuInfoJsonKey = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
    private static final String cpuFeaturesJsonKey = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
    private static final String fileCountJsonKey = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});

    /**
     * Pattern.matches requires the whole entry name to match, not just a substring, so an entry is
     * accepted only on a full match.
     */
    private static final FileFilter cpuDirFilter = new FileFilter() {
        @Override
        public final boolean accept(File pathname) {
            return Pattern.matches((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}), pathname.getName());
        }
    };

    public static String collectInfo() {
        String result;
        String content = null;
        JSONObject jsonObject = new JSONObject();
        // A throw at any step stops the remaining puts, and the catch keeps only the properties
        // already stored.
        try {
            // Parsed once up front so the three getValue lookups below share the same map.
            HashMap<String, String> map = readKeyValues();
            jsonObject.put(fileCountJsonKey, countMatchingFiles());
            String maxFreq = getValue(map, sourceKeyMax);
            jsonObject.put(maxFreqJsonKey, maxFreq);
            String minFreq = getValue(map, sourceKeyMin);
            jsonObject.put(minFreqJsonKey, minFreq);
            String cpuInfo = readFirstLine((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}));
            jsonObject.put(cpuInfoJsonKey, cpuInfo);
            String cpuFeatures = readFirstLine((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}));
            jsonObject.put(cpuFeaturesJsonKey, cpuFeatures);
            String cores = getValue(map, sourceKeyCores);
            jsonObject.put(coreCountJsonKey, cores);
        } catch (Throwable e) {
        }
        // TextUtils.isEmpty also covers a null result from toString, not only an empty string.
        content = jsonObject.toString();
        if (TextUtils.isEmpty(content)) {
            result = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
        } else {
            result = content.trim();
        }
        return result;
    }

    /**
     * 读取文件第一行
     */
    private static String readFirstLine(String path) {
        String info = null;
        FileReader reader = null;
        BufferedReader bufferedReader = null;
        try {
            File file = new File(path);
            // A missing file returns the fallback value at once, without opening any reader.
            if (!file.exists()) {
                return (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
            }
            reader = new FileReader(file);
            bufferedReader = new BufferedReader(reader);
            info = bufferedReader.readLine();
        } catch (Throwable e) {
        } finally {
            // Each close has its own catch, so a failure closing the BufferedReader still lets the
            // FileReader close.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable e) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e) {
                }
            }
        }
        // An empty file or a read error leaves info null and yields the same fallback as a missing
        // file; otherwise surrounding whitespace is removed.
        if (info == null) {
            return (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
        } else {
            return info.trim();
        }
    }

    /**
     * 取出key对应的值, 没有则返回空串
     */
    private static String getValue(HashMap<String, String> map, String key) {
        String value = null;
        try {
            value = map.get(key);
        } catch (Throwable e) {
        }
        // An absent key gives an empty string, so collectInfo still writes the property with an
        // empty value.
        if (value == null) {
            return "";
        } else {
            return value.trim();
        }
    }

    /**
     * 按行读取键值对, 同名键只保留第一个
     */
    private static HashMap<String, String> readKeyValues() {
        HashMap<String, String> map = new HashMap<String, String>();
        FileReader reader = null;
        BufferedReader bufferedReader = null;
        try {
            reader = new FileReader((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}));
            bufferedReader = new BufferedReader(reader);
            String tmp;
            while ((tmp = bufferedReader.readLine()) != null) {
                // The limit of 2 splits only at the first separator, so a line holding the
                // separator twice gives a key from the text before the first one and a value
                // containing everything after it, second separator included.
                String[] arr = tmp.split((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}), 2);
                // Lines without the separator cannot form a pair and are skipped.
                if (arr.length < 2) continue;
                String key = arr[0].trim();
                String value = arr[1].trim();
                // Keys are trimmed before this check, so lines whose keys differ only in
                // surrounding spaces count as duplicates. A read failure partway through keeps the
                // entries parsed so far.
                if (map.get(key) == null) map.put(key, value);
            }
        } catch (Throwable e) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable e) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e) {
                }
            }
        }
        return map;
    }

    /**
     * 统计文件数量
     */
    private static int countMatchingFiles() {
        // The value stays -1 when listFiles returns null for a missing or unreadable directory,
        // because files.length then throws and the catch leaves count unchanged.
        int count = -1;
        try {
            File dir = new File((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}));
            File[] files = dir.listFiles(cpuDirFilter);
            count = files.length;
        } catch (Throwable e) {
        }
        return count;
    }
}
