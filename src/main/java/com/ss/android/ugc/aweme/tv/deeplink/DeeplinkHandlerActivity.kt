/*
 * Sits between an incoming deep-link URI and MainTvActivity. It maps the URI host to a
 * deeplink_type extra and copies known query parameters into the same intent. Then it starts the
 * main screen and finishes at once, so the handler never stays on the back stack. Stop handling
 * goes through a helper rather than straight to the superclass.
 */
package com.ss.android.ugc.aweme.tv.deeplink

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity

class DeeplinkHandlerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing URI or an unmatched host falls through to type_unknown. For example, a host of
        // "profile" opens main with type_unknown and no extra fields.
        when (intent.data?.host) {
            ("feed") -> {
                openMainWithType("type_feed", Bundle())
            }
            ("category") -> {
                val bundle = Bundle()
                // An absent query parameter is still written to the bundle, with a null value.
                bundle.putString("category_key", intent.data?.getQueryParameter("key"))
                openMainWithType("type_category", bundle)
            }
            ("hashtag") -> {
                val bundle = Bundle()
                bundle.putString("challenge_id", intent.data?.getQueryParameter("id"))
                bundle.putString("challenge_name", intent.data?.getQueryParameter("name"))
                openMainWithType("type_challenge", bundle)
            }
            else -> {
                openMainWithType("type_unknown", Bundle())
            }
        }
        // Finishing right after startActivity means pressing back from the main screen does not
        // return here.
        finish()
    }

    private fun openMainWithType(type: String, bundle: Bundle) {
        val intent = Intent(this, MainTvActivity::class.java)
        intent.putExtra("deeplink_type", type)
        // The extras are merged into the same intent as deeplink_type, so the main screen reads
        // the type and its parameters together.
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Lets outside code run the superclass onStop.
     */
    fun superOnStop() {
        super.onStop()
    }

    /**
     * Stop handling is handed to DeeplinkActivityPreDrawFix.forcePreDraw instead of super.
     * superOnStop is the public route to the superclass method.
     */
    override fun onStop() {
        DeeplinkActivityPreDrawFix.forcePreDraw(this)
    }
}
