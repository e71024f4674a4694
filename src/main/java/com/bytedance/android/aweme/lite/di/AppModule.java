/*
 * Holds the Application given at construction and hands that same object to the generated factory
 * whenever provideApplication is called.
 */
package com.bytedance.android.aweme.lite.di;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the Application instance.
 */
@Module
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    public Application provideApplication() {
        return application;
    }
}
