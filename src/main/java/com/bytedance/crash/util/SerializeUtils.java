/*
 * Writes one Serializable object to a file with Java serialization and reads it back, reporting
 * any failure as false or null instead of throwing.
 */
package com.bytedance.crash.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Java serialization of small records into crash directory files; failures give false / null.
 */
public final class SerializeUtils {
    private SerializeUtils() {
    }

    public static boolean writeObject(File file, Serializable object) {
        ObjectOutputStream out = null;
        try {
            // Parent folders are not created here, unlike FileUtils.writeFile, so a missing
            // directory makes this return false.
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
            return true;
        } catch (Throwable ignored) {
            return false;
        } finally {
            FileUtils.closeQuietly(out);
        }
    }

    public static Object readObject(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (Throwable ignored) {
            return null;
        } finally {
            // Both streams are closed because the ObjectInputStream constructor can fail after
            // fileIn is opened, leaving in null.
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(fileIn);
        }
    }
}
