/*
 * Empty model type that parameterizes KidsSettingsViewModel through BaseModel.
 */
package com.ss.android.ugc.kidsmode.settings

import com.ss.android.ugc.aweme.tv.base.BaseModel

class KidsSettingsConfig : BaseModel()
