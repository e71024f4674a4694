package com.bytedance.crash.looper;

import android.os.Looper;
import android.util.Printer;

import com.bytedance.crash.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Installs our printer as the main looper's logging printer and forwards every message start and
 * end string to the printers registered on it.
 */
public final class LooperPrinterHook {
    private final LooperLoggingAccessor loggingAccessor;
    private final Printer dispatcher;
    private final List<Printer> startPrinters;
    private final List<Printer> endPrinters;
    private Printer previousPrinter;

    LooperPrinterHook() {
        // A single dispatcher instance, because install and uninstall recognise it by identity.
        this.dispatcher = new PrinterDispatcher();
        this.loggingAccessor = new LooperLoggingAccessor();
        this.startPrinters = new ArrayList<>();
        this.endPrinters = new ArrayList<>();
        this.previousPrinter = null;
    }

    /**
     * Put our dispatcher in place of the main looper's logging printer and remember the old one,
     * which the dispatcher keeps calling.
     */
    final void install() {
        Printer old = this.loggingAccessor.getLogging();
        // Without this check, a second install would store the dispatcher as previousPrinter, and
        // it would call itself.
        if (old != this.dispatcher) {
            this.loggingAccessor.setLogging(this.dispatcher);
            this.previousPrinter = old;
        }
    }

    /**
     * Restore whatever printer was on the main looper before install() was called.
     */
    final void uninstall() {
        // The old printer is restored only while the dispatcher is still installed. A printer set
        // by someone else since is kept.
        if (this.loggingAccessor.getLogging() == this.dispatcher) {
            this.loggingAccessor.setLogging(this.previousPrinter);
        }
    }

    /**
     * Add a printer run when a message start string is seen.
     *
     * @param printer the printer to add
     */
    final void addStartPrinter(Printer printer) {
        this.startPrinters.add(printer);
    }

    /**
     * Add a printer run when a message end string is seen.
     *
     * @param printer the printer to add
     */
    final void addEndPrinter(Printer printer) {
        this.endPrinters.add(printer);
    }

    /**
     * Our printer for the main looper. It works out from the first character whether the string
     * is a message start or end, calls the matching printers, and then calls the old printer.
     */
    final class PrinterDispatcher implements Printer {
        @Override
        public void println(String x) {
            if (x != null) {
                // Looper logs a string beginning with '>' before each message and one beginning
                // with '<' after it.
                if (x.charAt(0) == '>') {
                    // Our message is about to start
                    dispatch(startPrinters, x);
                } else if (x.charAt(0) == '<') {
                    // Our message is about to finish
                    dispatch(endPrinters, x);
                }
            } else {
                // A null string is not passed on to the old printer either.
                return;
            }
            // Skipping this instance avoids endless recursion if the dispatcher was ever stored as
            // the old printer.
            if (previousPrinter != null && previousPrinter != this) {
                previousPrinter.println(x);
            }
        }
    }

    /**
     * Calls each of the printers in the list that was passed in.
     * Any exception thrown by a printer is swallowed and stops the remaining ones.
     *
     * @param printers the printers to call
     * @param message string passed to println().
     */
    private static void dispatch(List<? extends Printer> printers, String message) {
        try {
            // A throwing printer stops the rest of its list. The old printer still runs afterwards
            // because the throw is caught here.
            for (int i = 0; i < printers.size(); i++) {
                printers.get(i).println(message);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Reaches the main looper's private mLogging Printer reflectively. The field is looked up
     * once and kept together with the main looper.
     */
    static final class LooperLoggingAccessor {
        private final Looper mainLooper;
        private final Field loggingField;

        LooperLoggingAccessor() {
            this.mainLooper = Looper.getMainLooper();
            this.loggingField = findLoggingField();
        }

        /**
         * Dig out the field holding the main looper's logging printer.
         */
        private static Field findLoggingField() {
            String looperName = "android.os.Looper";
            String printerName = "mLogging";
            return ReflectionUtils.findField(looperName, printerName);
        }

        /**
         * @return the main looper's current logging printer.
         */
        final Printer getLogging() {
            Field field = this.loggingField;
            Looper looper = this.mainLooper;
            // Looper has no public getter for its logging printer, so it is read by reflection.
            return (Printer) ReflectionUtils.getFieldValue(field, looper);
        }

        /**
         * Swap the main looper's logging printer.
         *
         * @param printer the printer to install
         */
        final void setLogging(Printer printer) {
            if (this.mainLooper != null) {
                // Setting goes through the public setter, so only reading needs reflection.
                this.mainLooper.setMessageLogging(printer);
            }
        }
    }
}
