// Stand-in for the maker's APM exception reporter under its monitor package name, which no
// registry serves: hands a caught, non-fatal exception to the APM stand-in's reporter (the log).
package com.bytedance.apm.monitor.exception.report;

public final class ExceptionReporter {

    private ExceptionReporter() {
    }

    public static void report(Throwable throwable, String message) {
        com.bytedance.apm.ensure.report.api.ExceptionReporter.report(throwable, message);
    }
}
