/*
 * Declares an empty class; it holds no state and no behavior.
 */
package com.ss.android.ugc.aweme.playerkit.configpickerimpl;

public class ConfigPickerService {
}
