package com.bytedance.android.aweme.lite.di;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the app Context (the application's, so nothing holds an activity).
 */
@Module
public class ContextModule {

    private final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    @Provides
    public Context provideContext() {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
