/*
 * Background startup task that sets up transaction-size handling on the application by Android
 * version. API levels N through P use TransactionUtils when the experiment allows it, and Q and
 * above use TransactionTooLargeOpt. Both calls get the same size argument, flags and empty list.
 */
package com.ss.android.ugc.aweme.tv.task

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.fragment.app.ae
import com.bytedance.sysoptimizer.TransactionTooLargeOpt
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.tv.feed.experiment.TransactionTooLargeExperiment
import com.ss.android.ugc.aweme.utils.TransactionUtils

class TvFixTransactionTooLargeException : LegoTask {

    /**
     * A null context, or one whose application context is not an Application, skips all setup
     * without error.
     */
    override fun run(context: Context?) {
        (context?.applicationContext as? Application)?.also { application ->
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.N..Build.VERSION_CODES.P) {
                if (TransactionTooLargeExperiment.isTransactionTooLarge()) {
                    TransactionUtils.start(
                        TransactionCallback(),
                        application,
                        460800,
                        true,
                        false,
                        mutableListOf()
                    )
                }
            }

            ae.a(application)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                TransactionTooLargeOpt.start(
                    TransactionLogger(),
                    application,
                    460800,
                    true,
                    false,
                    mutableListOf()
                )
            }
        }
    }

    override fun type() =
        TaskType.BACKGROUND

    class TransactionCallback: TransactionUtils.Callback
    /**
     * Both logging methods are empty, so messages from TransactionTooLargeOpt are dropped.
     */
    class TransactionLogger: TransactionTooLargeOpt.ILog {
        override fun d(tag: String?, message: String?) {
        }

        override fun e(tag: String?, message: String?) {
        }
    }
}
