/*
 * Dagger module that supplies the feedback API, a repository built on it, and the application
 * context.
 */
package com.ss.android.ugc.aweme.tv.feedback.di

import android.app.Application
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.tv.feedback.catalog.FeedbackRepository
import com.ss.android.ugc.aweme.tv.feedback.network.FeedbackApi
import dagger.Module
import dagger.Provides
import javax.inject.Provider

@Module
class FeedbackModule {
    @Provides
    fun provideApi(): FeedbackApi {
        return FeedbackApi.getApi()
    }

    @Provides
    fun createRepository(api: FeedbackApi): FeedbackRepository {
        // This Provider returns the one api injected into createRepository, so the repository
        // reuses that instance on every get().
        val apiProvider = Provider {
            api
        }
        return FeedbackRepository(apiProvider)
    }

    @Provides
    fun provideApplication(): Application {
        // Throws ClassCastException if the held context is not an Application.
        return AppContextHolder.get() as Application
    }
}
