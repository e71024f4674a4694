/*
 * Formats a Throwable with its suppressed and cause chains into a string in the style of
 * printStackTrace, keeping only the first and last frames of long traces. printTo prints the top
 * throwable and hands each suppressed exception and the cause to printCause. printCause walks
 * causes in a loop and recurses only into suppressed exceptions. One identity-based visited set is
 * shared across the walk, so a throwable reached twice is printed as a circular reference instead
 * of looping forever.
 */
package com.bytedance.stacktrace;

import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class StackTraces {
    public static String format(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        try {
            printTo(throwable, printWriter);
            return stringWriter.toString();
        } catch (Throwable ignored) {
            return "";
        } finally {
            printWriter.close();
        }
    }

    private static void printTo(Throwable throwable, PrintWriter printWriter) {
        if (throwable == null) {
            return;
        }
        // Identity comparison means throwables that are equal but distinct are each printed, and
        // cycles are detected by reference.
        Set<Throwable> visitedThrowables = Collections.newSetFromMap(new IdentityHashMap<java.lang.Throwable, java.lang.Boolean>());
        visitedThrowables.add(throwable);
        printWriter.println(throwable);
        final StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        // With 1000 frames, indexes 0 to 256 print, the loop breaks at 257 and reports 1000 - 257
        // - 128 = 615 skipped, and then the last 128 frames follow.
        final boolean needSkip = stackTraceElements.length > 384;
        int index = 0;
        for (StackTraceElement traceElement : stackTraceElements) {
            if (needSkip && index > 256) {
                printWriter.println("\t... skip " + (stackTraceElements.length - index - 128) + " lines");
                break;
            }
            printWriter.println("\tat " + traceElement);
            ++index;
        }
        if (needSkip) {
            for (int i = stackTraceElements.length - 128; i < stackTraceElements.length; i++) {
                printWriter.println("\tat " + stackTraceElements[i]);
            }
        }

        // getSuppressed exists only from API 19, so suppressed exceptions are left out on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Throwable[] suppressed = throwable.getSuppressed();
            for (Throwable throwable1 : suppressed) {
                printCause(throwable1, printWriter, stackTraceElements, "Suppressed: ", "\t", visitedThrowables, 128);
            }
        }

        Throwable cause = throwable.getCause();
        if (cause != null) {
            printCause(cause, printWriter, stackTraceElements, "Caused by: ", "", visitedThrowables, 128);
        }
    }

    private static void printCause(Throwable throwable,
                                   PrintWriter printWriter,
                                   StackTraceElement[] causedTrace, String caption,
                                   String prefix, Set<Throwable> visitedThrowables, int framesInCommon) {
        Throwable currentThrowable = throwable;
        String currentCaption = caption;
        while (!visitedThrowables.contains(currentThrowable)) {
            visitedThrowables.add(currentThrowable);
            StackTraceElement[] traceElements = currentThrowable.getStackTrace();
            // With budget n, traces longer than 1.5n are trimmed to n+1 leading and n/2 trailing
            // frames; for the first cause n is 128, so the limit is 192.
            boolean needSkip = traceElements.length > framesInCommon + framesInCommon / 2;
            printWriter.println(prefix + currentCaption + currentThrowable);
            int index = 0;
            for (StackTraceElement traceElement : traceElements) {
                if (needSkip && index > framesInCommon) {
                    printWriter.println("\t... skip " + (traceElements.length - index - framesInCommon / 2) + " lines");
                    break;
                }
                printWriter.println("\tat " + traceElement);
                ++index;
            }
            if (needSkip) {
                for (int i = traceElements.length - framesInCommon / 2; i < traceElements.length; i++) {
                    printWriter.println("\tat " + traceElements[i]);
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                for (Throwable throwable1 : currentThrowable.getSuppressed()) {
                    // Nested suppressed exceptions get one more tab of indent and half the budget,
                    // but never less than 10.
                    printCause(throwable1, printWriter, traceElements, "Suppressed: ", prefix + "\t", visitedThrowables, Math.max(10, framesInCommon / 2));
                }
            }

            currentThrowable = currentThrowable.getCause();
            if (currentThrowable == null) {
                return;
            }

            // Each deeper cause halves the budget: 128, 64, 32, 16, then it stays at 10.
            framesInCommon = Math.max(10, framesInCommon / 2);
            currentCaption = "Caused by: ";
        }
        // Reached only when the loop meets a throwable that is already in the visited set.
        printWriter.println("\t[CIRCULAR REFERENCE:" + currentThrowable + "]");
    }
}
