package com.bytedance.android.aweme.lite.di;

import android.app.Application;
import android.content.Context;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The app-wide Dagger component the Application builds in attachBaseContext and hands to the
 * service Graph. The Application has no injected members, so inject only completes the graph.
 */
@Singleton
@Component(modules = {AppModule.class, ContextModule.class})
public interface AppComponent {

    Application application();

    Context context();

    void inject(Application application);
}
