/*
 * Activity that receives cast launch intents. In `onCreate` it keeps the screen on, posts the DIAL
 * version, and sends DIAL casts to the main activity when the DIAL experiment is off. Otherwise it
 * hands the intent to `ByteCastManager`, tags analytics with a "mobile_casting" header, and shows
 * the landscape casting fragment. `onStart` and `onNewIntent` pass intents to the manager again.
 * `onDestroy` stops the sink and resets the header, and Back returns to the main activity.
 */
package com.ss.android.ugc.aweme.tv.cast

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.account.business.network.LoginSwitchTracker
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.exp.cast.DialCastExp
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity

class CastPlaybackIntentListenerActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    super.onCreate(savedInstanceState)

    // Tells the local DIAL server (Amazon devices) which cast version this app speaks.
    LoginSwitchTracker.postDialVersionData()

    // Handle DIAL cast only when flag is on
    if (TextUtils.equals("DIAL", ByteCastManager.getSourceFromIntent(intent)) && !DialCastExp.isDialCastEnabled()) {
      startMainActivity()
      return
    }

    // On first launch, `onStart` passes this same intent again. Before initialization completes,
    // that second call only replaces `pendingIntent` with the same intent.
    ByteCastManager.handleIntent(intent)

    // The header stays "true" while this activity lives; `onDestroy` sets it back to "false".
    val customHeader = Bundle().apply {
      putString("mobile_casting", "true")
    }

    EventLogger.setCustomerHeader(customHeader)

    setContentView(R.layout.activity_cast_video_playback)

    val fragment =
      CastingLandscapeVideoFragment.newInstance()
    // Committing with state loss allowed lets the fragment swap go through even if the activity
    // state has already been saved.
    supportFragmentManager.beginTransaction()
      .replace(R.id.main_container, fragment)
      .commitAllowingStateLoss()
  }

  override fun onStart() {
    super.onStart()
    ByteCastManager.handleIntent(intent)
  }

  /**
   * `setIntent` is not called, so a later `onStart` still passes the activity's original intent
   * rather than this one.
   */
  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    ByteCastManager.handleIntent(intent)
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    return super.onKeyDown(keyCode, event)
  }

  private fun startMainActivity(action: String? = null) {
    val intent = Intent(this, MainTvActivity::class.java)
    if (action != null) {
      intent.action = action
    }
    startActivity(intent)
    finish()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Calls the SDK's stop, not release, so `isInitialized` stays true for the next cast launch.
    ByteCastManager.release()
    val customHeader = Bundle().apply {
      putString("mobile_casting", "false")
    }
    EventLogger.setCustomerHeader(customHeader)
  }

  override fun onBackPressed() {
    // Back opens the main activity with the skip-animation action and finishes this one instead of
    // popping the stack.
    startMainActivity("com.ss.android.ugc.tv.feed.action.SKIP_STARTUP_ANIMATION")
  }
}
