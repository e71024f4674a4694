/*
 * View model for KidsSettingsFragment, built on BaseViewModel with a new KidsSettingsConfig.
 */
package com.ss.android.ugc.kidsmode.settings

import android.app.Application
import com.ss.android.ugc.aweme.tv.base.BaseViewModel

class KidsSettingsViewModel(application: Application) :
    BaseViewModel<KidsSettingsConfig>(application, KidsSettingsConfig())
