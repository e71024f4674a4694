// Stub: stands in for the maker's date format library (com.bytedance.bddatefmt, not served by any
// registry). Replaces its BDDateFormat: dates written by a pattern of named parts, handed on to
// java.text.SimpleDateFormat in the device's locale. The parts the app uses:
//   lt, LT  time ("3:05 PM")            dddd  weekday ("Monday")
//   l       short date ("4/25")         lll   medium date ("Apr 25")
//   LL      long date ("April 25")      MM-DD month and day ("04-25")
//   -Y      after l, lll or LL: with the year ("April 25, 2026")
//   tdy     "Today"   ytd "Yesterday"   jn "Just now"
// Anything else (spaces, commas) is written as it stands. a(count, unit) writes a relative time
// ("5m ago").
package com.bytedance.bddatefmt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class BDDateFormat {
    private final String pattern;
    private final String javaPattern;

    public BDDateFormat(String pattern) {
        this.pattern = pattern;
        this.javaPattern = toJavaPattern(pattern);
    }

    /** The timestamp (epoch milliseconds) written by this format. */
    public String a(long timestamp) {
        return new SimpleDateFormat(javaPattern, Locale.getDefault()).format(new Date(timestamp));
    }

    /** A relative time: the count of units ago, e.g. a(5, MINUTE) gives "5m ago". */
    public static String a(int count, a_2 unit) {
        return count + unit.suffix + " ago";
    }

    public String getPattern() {
        return pattern;
    }

    static String toJavaPattern(String p) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < p.length()) {
            if (p.startsWith("MM-DD", i)) {
                out.append("MM-dd");
                i += 5;
            } else if (p.startsWith("dddd", i)) {
                out.append("EEEE");
                i += 4;
            } else if (p.startsWith("lll", i)) {
                i += 3;
                boolean year = p.startsWith("-Y", i);
                out.append(year ? "MMM d, yyyy" : "MMM d");
                i += year ? 2 : 0;
            } else if (p.startsWith("LL", i)) {
                i += 2;
                boolean year = p.startsWith("-Y", i);
                out.append(year ? "MMMM d, yyyy" : "MMMM d");
                i += year ? 2 : 0;
            } else if (p.startsWith("lt", i) || p.startsWith("LT", i)) {
                out.append("h:mm a");
                i += 2;
            } else if (p.startsWith("tdy", i)) {
                out.append("'Today'");
                i += 3;
            } else if (p.startsWith("ytd", i)) {
                out.append("'Yesterday'");
                i += 3;
            } else if (p.startsWith("jn", i)) {
                out.append("'Just now'");
                i += 2;
            } else if (p.charAt(i) == 'l') {
                i += 1;
                boolean year = p.startsWith("-Y", i);
                out.append(year ? "M/d/yyyy" : "M/d");
                i += year ? 2 : 0;
            } else {
                char c = p.charAt(i);
                if (Character.isLetter(c)) {
                    out.append('\'').append(c).append('\'');
                } else {
                    out.append(c);
                }
                i++;
            }
        }
        return out.toString();
    }
}
