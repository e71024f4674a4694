package com.ss.android.ugc.aweme.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's own activities. AppInitializer's activity filter tells them apart from
 * activities of libraries by this type.
 */
open class BaseActivity : AppCompatActivity()
