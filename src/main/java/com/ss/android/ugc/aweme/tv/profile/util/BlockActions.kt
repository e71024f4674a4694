/*
 * Offers a block or unblock confirmation dialog and a request that flips a user's block status.
 * Neither entry point does anything unless a user is logged in. The dialog only calls the
 * onConfirm callback it is given. updateBlockStatus works on its own and reports the resulting
 * status and the user's uid through onResult.
 */
package com.ss.android.ugc.aweme.tv.profile.util

import android.app.AlertDialog
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.BlockDialogBinding
import com.ss.android.ugc.aweme.profile.model.BlockStruct
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.profile.viewmodel.ProfileRepository
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class BlockActions {

    companion object {

        fun showBlockDialog(
                blockStatus: Int, user: User, activity: FragmentActivity,
                onConfirm: () -> Unit
        ) {
            if (!AccountService2.userService().isLogin()) {
                return
            }

            val dialog = AlertDialog.Builder(activity, R.style.blockDialog).create()
            val binding = BlockDialogBinding.inflate(activity.layoutInflater, null, false)
            // Status 1 means the user is blocked, so the dialog offers to unblock; any other
            // value, 0 included, offers to block and puts a line break after each question mark in
            // the prompt.
            when (blockStatus) {
                1 -> {
                    binding.blockInfoView.setText(R.string.tv_unblock_popup_prompt)
                    binding.blockView.setText(R.string.tv_profile_nav_unblock)
                }
                else -> {
                    binding.blockView.setText(R.string.tv_block_popup_block_btn)
                    binding.blockInfoView.text = activity.applicationContext
                            .getString(R.string.tv_block_popup_prompt).replace("?", "?\n")
                }
            }
            dialog.setView(binding.root)
            // Wrap-content sizing plus a null background removes the window's default background,
            // so only the inflated layout shows.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window!!.attributes.apply {
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            dialog.window!!.apply {
                setAttributes(attributes)
                setBackgroundDrawable(null)
            }
            dialog.show()

            // The listeners are attached after show; confirm runs onConfirm before dismissing,
            // while cancel only dismisses.
            binding.blockView.setOnClickListener {
                onConfirmClick(onConfirm, dialog)
            }

            binding.cancelView.setOnClickListener {
                onCancelClick(dialog)
            }
        }

        private fun onConfirmClick(function: () -> Unit, dialog: AlertDialog) {
            function.invoke()
            dialog.dismiss()
        }

        private fun onCancelClick(dialog: AlertDialog) {
            dialog.dismiss()
        }

        fun updateBlockStatus(
            user: User,
            blockStatus: Int,
            onResult: (status: Int, uid: String) -> Unit
        ) {
            if (!AccountService2.userService().isLogin()) {
                return
            }
            // Requests the opposite of the given status: 1 becomes 0, any other value becomes 1.
            // onResult gets the status from the response, not the requested one; a failed request
            // or an error response gives back the given status, so the caller sees no change.
            ProfileRepository.blockUser(user, if (blockStatus == 1) 0 else 1)
                .subscribe(object : Observer<Any> {
                    // A successful response passes on whatever blockStatus the server sent, which
                    // need not match the requested value.
                    private fun notifyStatus(response: BlockStruct) =
                        onResult(if (response.isSuccess) response.blockStatus else blockStatus, user.uid)

                    override fun onComplete() { }

                    // The Disposable is not kept, so the request cannot be cancelled from here; no
                    // scheduler is set either, so onResult runs on whatever thread blockUser emits
                    // on.
                    override fun onSubscribe(d: Disposable) { }

                    override fun onNext(t: Any) = notifyStatus(t as BlockStruct)

                    override fun onError(e: Throwable) {
                        onResult(blockStatus, user.uid)
                    }
                })
        }
    }

}
