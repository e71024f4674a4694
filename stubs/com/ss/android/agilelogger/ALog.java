// Stub: replaces the maker's agile logger SDK (com.ss.android.agilelogger, not served). After
// init() it appends each line ("time level/tag: message") to a file per day, <yyyy-MM-dd>.log, in
// the configured folder; flush() writes out what is buffered. At init, earlier days' files are
// gzipped when the config says compress, and the oldest files are deleted while the folder is over
// its size. The encrypt flag is kept but files stay plain text (the SDK's key is not known). In
// debug, lines also go to android.util.Log. Before init (or after a failed one) nothing is written.
package com.ss.android.agilelogger;

import android.util.Log;

import com.ss.android.agilelogger.config.ALogConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

public final class ALog {
    /** The config of the running logger, null before init(). */
    public static volatile ALogConfig sConfig;
    /** The same config, under the name the crash collector's setup reads. */
    public static volatile ALogConfig config;

    private static volatile boolean debug;
    private static final Object LOCK = new Object();
    private static BufferedWriter writer;
    private static String writerDay;

    private ALog() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void init(ALogConfig cfg) {
        if (cfg == null) return;
        File dir = new File(cfg.getLogDirPath());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w("ALog", "cannot create " + dir);
            return;
        }
        synchronized (LOCK) {
            closeWriter();
            tidy(dir, cfg, day(System.currentTimeMillis()));
            sConfig = cfg;
            config = cfg;
        }
    }

    /** Whether the logger is running (init() succeeded). */
    public static boolean a() {
        return sConfig != null;
    }

    /** Info. */
    public static void b(String tag, String msg) {
        write('I', tag, msg);
    }

    /** Warning. */
    public static void c(String tag, String msg) {
        write('W', tag, msg);
    }

    /** Error. */
    public static void d(String tag, String msg) {
        write('E', tag, msg);
    }

    public static void flush() {
        synchronized (LOCK) {
            if (writer == null) return;
            try {
                writer.flush();
            } catch (IOException e) {
                closeWriter();
            }
        }
    }

    private static void write(char level, String tag, String msg) {
        if (debug) Log.println(level == 'E' ? Log.ERROR : level == 'W' ? Log.WARN : Log.INFO, tag, String.valueOf(msg));
        ALogConfig cfg = sConfig;
        if (cfg == null) return;
        long now = System.currentTimeMillis();
        String today = day(now);
        String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date(now))
                + ' ' + level + '/' + tag + ": " + msg + '\n';
        synchronized (LOCK) {
            try {
                if (writer == null || !today.equals(writerDay)) {
                    closeWriter();
                    File file = new File(cfg.getLogDirPath(), today + ".log");
                    writer = new BufferedWriter(new OutputStreamWriter(
                            new FileOutputStream(file, true), StandardCharsets.UTF_8));
                    writerDay = today;
                }
                writer.write(line);
            } catch (IOException e) {
                closeWriter();
            }
        }
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    private static void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
        }
        writer = null;
        writerDay = null;
    }

    /** Gzips earlier days' files (when asked) and deletes the oldest while over the size limit. */
    private static void tidy(File dir, ALogConfig cfg, String today) {
        File[] files = dir.listFiles();
        if (files == null) return;
        if (cfg.isCompress()) {
            for (File f : files) {
                String name = f.getName();
                if (name.endsWith(".log") && !name.equals(today + ".log")) {
                    File gz = new File(dir, name + ".gz");
                    try (InputStream in = new FileInputStream(f);
                         OutputStream out = new GZIPOutputStream(new FileOutputStream(gz))) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                    } catch (IOException e) {
                        gz.delete();
                        continue;
                    }
                    f.delete();
                }
            }
            files = dir.listFiles();
            if (files == null) return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File f : files) total += f.length();
        for (File f : files) {
            if (total <= cfg.getMaxDirSize()) break;
            total -= f.length();
            f.delete();
        }
    }
}
