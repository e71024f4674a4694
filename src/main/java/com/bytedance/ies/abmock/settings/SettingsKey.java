package com.bytedance.ies.abmock.settings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class that describes one server settings key and its default value.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SettingsKey {
}
