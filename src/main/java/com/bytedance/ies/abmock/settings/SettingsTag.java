package com.bytedance.ies.abmock.settings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a settings class whose key is delivered with the tagged (combined) settings response.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SettingsTag {
}
