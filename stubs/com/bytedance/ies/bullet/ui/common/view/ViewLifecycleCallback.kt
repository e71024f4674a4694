// Stand-in for the container library's ViewLifecycleCallback (the maker's "bullet" container SDK,
// not served by any registry): the host Activity's lifecycle, as a fragment passes it on.
package com.bytedance.ies.bullet.ui.common.view

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

interface ViewLifecycleCallback {
    fun onCreate(activity: Activity, savedInstanceState: Bundle?) {}
    fun onStart(activity: Activity) {}
    fun onResume(activity: Activity) {}
    fun onPause(activity: Activity) {}
    fun onStop(activity: Activity) {}
    fun onDestroy(activity: Activity) {}
    fun onConfigurationChanged(activity: Activity, newConfig: Configuration) {}
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {}
}
