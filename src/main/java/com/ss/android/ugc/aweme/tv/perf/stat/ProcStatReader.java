/*
 * Reports when the current process started by reading the kernel's per-process stat file.
 * readFileText loads the whole file as text, then parseStartTime picks out the start-time field
 * and converts it from clock ticks to milliseconds counted from system boot; any failure along the
 * way yields -1.
 */
package com.ss.android.ugc.aweme.tv.perf.stat;

import android.system.Os;
import android.system.OsConstants;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public final class ProcStatReader {

    public static long getProcessStartTime() {
        // Column 20 after the closing parenthesis is the 22nd stat field, starttime.
        return parseStartTime(readFileText("/proc/self/stat"), 20);
    }

    // Takes the given space-separated column after the ")" that closes the command name
    // and converts it from clock ticks to milliseconds.
    private static long parseStartTime(String text, int column) {
        // readFileText returns an empty string on any read error, so that case ends here as -1.
        if (text == null || text.isEmpty()) {
            return -1;
        }
        int columnIndex = 0;
        boolean parenthesisClosed = false;
        int columnStart = 0;
        String columnString = null;
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            // Spaces inside the command name, before ")", are not counted; after it each space
            // ends one column and starts the next, so for "7 (a b) S 1" column 1 is "S" and column
            // 2 is "1".
            if (ch == ' ') {
                if (columnIndex == column) {
                    columnString = new String(chars, columnStart, i - columnStart);
                    break;
                } else if (parenthesisClosed) {
                    columnIndex++;
                    columnStart = i + 1;
                }
            }
            if (ch == ')') {
                parenthesisClosed = true;
            }
        }
        if (columnString == null) {
            return -1;
        }
        try {
            long clktck = Os.sysconf(OsConstants._SC_CLK_TCK);
            // Integer division: at 100 ticks per second each tick is 10 ms, so 5000 ticks become
            // 50000 ms; a zero tick rate or a non-numeric column throws and is caught below.
            long millisPerTick = 1000 / clktck;
            return Long.parseLong(columnString) * millisPerTick;
        } catch (Throwable ignored) {
            return -1;
        }
    }

    private static String readFileText(String path) {
        FileInputStream fileInputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            bufferedInputStream = new BufferedInputStream(fileInputStream);
            StringBuilder sb = new StringBuilder();
            int byteRead;
            byte[] buffer = new byte[1024];
            while ((byteRead = bufferedInputStream.read(buffer)) != -1) {
                sb.append(new String(buffer, 0, byteRead));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
