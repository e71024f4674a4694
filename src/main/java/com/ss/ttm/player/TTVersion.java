/*
 * Stores the version name, a numeric build code and a timestamp as player configuration values.
 */
package com.ss.ttm.player;

public class TTVersion {
    public final static String VERSION_NAME = "2.10.181.61";

    public static void saveVersionInfo() {
        TTPlayerConfiger.setValue(15, "2024-05-28 09:44:50");
        TTPlayerConfiger.setValue(13, 2101816190);
        TTPlayerConfiger.setValue(14, VERSION_NAME);
    }
}
