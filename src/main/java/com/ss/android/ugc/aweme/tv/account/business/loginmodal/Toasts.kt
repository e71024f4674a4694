/*
 * Shows custom-layout toasts at the top end of the screen for dislikes, age-gate results, login
 * success and confirmation, history-clear errors and generic success. The dislike, age-gate and
 * login toasts each keep their own field: an earlier one is cancelled before a new one shows, and
 * a 1 ms delayed post on the inflated view clears that field. The login and confirmation toasts
 * share layoutId and fill it from the current account. The remaining toasts are created and shown
 * without being stored.
 */
package com.ss.android.ugc.aweme.tv.account.business.loginmodal

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.loader.SmartCircleImageView
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.common.preload.PreloadUtils
import com.ss.android.ugc.aweme.tv.exp.StandardizeLongNamesExp
import com.ss.android.ugc.aweme.tv.exp.StandardizeNamesExp
import com.ss.android.ugc.aweme.tv.exp.perf.StartupLayoutPreloadExp
import com.ss.android.ugc.aweme.tv.multiaccount.guestmode.SwitchGuardFlag
import com.ss.android.ugc.aweme.tv.multiaccount.ui.MultiAccountMainFragment
import com.ss.android.ugc.aweme.tv.utils.UiHelper
import com.ss.android.ugc.aweme.utils.UserNameUtils
import com.ss.android.ugc.aweme.utils.UserUtils

object Toasts {

	/**
	 * Latest dislike toast. It is set in showDislikeToast and reset to null by the delayed clear.
	 */
	private var toast: Toast? = null

	@JvmStatic
	fun showDislikeToast(context: Context?) {
		context ?: return

		val view = LayoutInflater.from(context).inflate(R.layout.video_dislike_toast_dialog, null)

		toast?.apply {
			cancel()
		}

		toast = createToast(context, view, 40, 40).apply {
			show()
		}

		// The posted callback only nulls the field. It does not cancel the toast that is already
		// showing.
		view.postDelayed(::clearCurrentToast, 1L)
	}

	private fun clearCurrentToast() {
		toast = null
	}

	fun cancelToast() {
		// Reaches only the dislike toast field. When that field is null, nothing happens.
		toast?.cancel() ?: return
	}

	private var birthdayToast: Toast? = null

	@JvmStatic
	fun showAgeGateToast(context: Context?) {
		context ?: return

		val view = LayoutInflater.from(context).inflate(R.layout.age_gate_non_eligible_birthday_dialog
		, null)

		birthdayToast?.apply {
			cancel()
		}

		birthdayToast = createToast(context, view, 40, 40).apply {
			show()
		}

		view.postDelayed({ clearAgeGateToast() }, 1L)
	}

	private fun clearAgeGateToast() {
		birthdayToast = null
	}

	fun showAgeGateWarning(context: Context?) {
		context ?: return

		val view = LayoutInflater.from(context).inflate(R.layout.age_gate_non_eligible_birthday_dialog
				, null)
		// Swaps the layout's background drawable for a solid pane color. This is skipped if the
		// layout lacks content_root.
		val contentRoot = view.findViewById<LinearLayout>(R.id.content_root)
		contentRoot?.let {
			contentRoot.background = null
			contentRoot.setBackgroundColor(ContextCompat.getColor(context,
				R.color.common_pane_background_color))
		}
		val warningTitle = view.findViewById<DmtTextView>(R.id.age_gate_warning_text)
		warningTitle?.let {
			warningTitle.text = UiHelper.getStringById(R.string.tv_login_ageGate_fail_guest)
		}

		// This warning toast is never stored, so it neither cancels nor can be cancelled by the
		// other toasts.
		val warningToast = createToast(context, view, 40, 40)
		warningToast.show()
	}

	private var loginToast: Toast? = null

	fun showLoginToast(
			enterFrom: String? = null,
			categoryName: String? = null,
			categoryID: String? = null,
			method: String? = null,
			context: Context?,
			showWatchingAs: Boolean = false,
	) {
		// Returns early for a finishing activity, and always returns while SwitchGuardFlag is
		// enabled. A null context passes the Activity check and is stopped by the null check after
		// it.
		if (context is Activity) {
			if (context.isFinishing) {
				return
			}
		}
		if (SwitchGuardFlag.instance.isEnabled()) {
			return
		}
		context ?: return

		// With the startup preload experiment on, the layout comes from PreloadUtils. Otherwise it
		// is inflated directly.
		val view = if (StartupLayoutPreloadExp.isEnable()) {
			PreloadUtils.inflate(context, layoutId, null, false)
		} else {
			LayoutInflater.from(context).inflate(layoutId, null)
		}

		bindLoginViews(view, showWatchingAs)

		loginToast?.apply {
			cancel()
		}

		loginToast = createToast(context, view, 40, 40).apply {
			show()
		}

		view.postDelayed({ clearLoginToast() }, 1L)
		// The popup event is reported only when an enter-from page is given. Missing ids are sent as
		// empty strings.
		enterFrom ?: return
		val eventLogger = EventLogger
		eventLogger.reportLoginPopupShow(
			enterFrom,
			categoryName.orEmpty(),
			categoryID.orEmpty(),
			enterMethod = method.orEmpty()
		)
	}

	private fun clearLoginToast() {
		loginToast = null
	}

	private fun bindLoginViews(view: View, showWatchingAs: Boolean) {
		// Guests get the guest-account string. Signed-in users get the nickname, shortened when
		// both name experiments are on (a 14-character nickname keeps its first 10). When
		// StandardizeNamesExp is off, they get displayName instead.
		var accountName: String
		val accountService = AccountService2.userService()
		val isUserLoggedIn = accountService.isLogin

		if (!isUserLoggedIn) {
			accountName = UiHelper.getStringById(R.string.tv_multipleAccounts_guest_account)
		} else if (StandardizeNamesExp.isStandardizeNamesEnabled()) {
			if (StandardizeLongNamesExp.isStandardizeLongNamesEnabled()) {
				// keep at most the first 10 characters of the nickname
				accountName = accountService.curUser.nickname.take(10)
			} else {
				accountName = accountService.curUser.nickname
			}
		} else {
			accountName = accountService.displayName
		}

		val loginSuccessHeader = view.findViewById<DmtTextView>(R.id.login_success_text)
		val loginSuccessSubHeader = view.findViewById<DmtTextView>(R.id.login_user_name_text)
		val profileImage = view.findViewById<SmartCircleImageView>(R.id.user_login_profile_image)

		// With the names experiment on, the header and sub-header are limited to one line, and the
		// header is ellipsized at its end.
		if (StandardizeNamesExp.isStandardizeNamesEnabled()) {
			loginSuccessHeader.maxLines = 1
			loginSuccessHeader.ellipsize = TextUtils.TruncateAt.END
			loginSuccessSubHeader.maxLines = 1
		}

		// Only a signed-in user with showWatchingAs gets the watching-as texts, with
		// {d_accountName} replaced by the chosen name. Every other case shows the name above the
		// logged-in sub-header.
		if (showWatchingAs) {
			if (isUserLoggedIn) {
				loginSuccessHeader?.text =
					UiHelper.getStringById(R.string.tv_multipleAccounts_watchingAs_header)
						.replace("{d_accountName}", accountName)
				loginSuccessSubHeader?.text =
					UiHelper.getStringById(R.string.tv_multipleAccounts_watchingAs_subheader)
			} else {
				loginSuccessHeader?.text = accountName
				loginSuccessSubHeader?.text =
					UiHelper.getStringById(R.string.tv_multipleAccounts_loggedin_subheader)
			}
		} else {
			loginSuccessHeader?.text = accountName
			loginSuccessSubHeader?.text =
				UiHelper.getStringById(R.string.tv_multipleAccounts_loggedin_subheader)
		}

		// Without a profile image view, only the avatar step is skipped; the texts are already
		// set.
		if (profileImage == null) {
			return
		}

		// Guests get the guest icon resource, and signed-in users get their avatar URL.
		if (!isUserLoggedIn) {
			profileImage.setImageResource(MultiAccountMainFragment.getGuestIcon())
		} else {
			profileImage.setImageURI(accountService.avatarUrl)
		}
	}

	/**
	 * Layout shared by showLoginToast and showLoginConfirmation.
	 */
	private val layoutId: Int = R.layout.login_success_toast_dialog

	fun showHistoryClearError(context: Context?) {
		context ?: return

		val view = LayoutInflater.from(context).inflate(R.layout.search_redesign_history_clear_error_dialog,
		null)

		createToast(context, view, 40, 40).show()
	}

	fun showLoginConfirmation(context: Context?) {
		context ?: return

		val view = if (StartupLayoutPreloadExp.isEnable()) {
			PreloadUtils.inflate(context, layoutId, null, false)
		} else {
			LayoutInflater.from(context).inflate(layoutId, null)
		}

		bindConfirmationViews(view)

		// Uses an x offset of 20 instead of the 40 used by the login toast, and the toast is not
		// stored.
		createToast(context, view, 20, 40).show()
	}

	fun showSuccessToast(context: Context?, message: String?) {
		context ?: return

		val view = LayoutInflater.from(context).inflate(R.layout.tv_success_toast_dialog, null)

		view.findViewById<DmtTextView>(R.id.toast_success_description)?.text = message

		createToast(context, view, 20, 20).show()
	}

	private fun bindConfirmationViews(view: View) {
		val user: User = AccountService2.userService().curUser
		// The two literals join into the {s_accountNickname} placeholder, which is replaced with
		// the current user's nickname.
		val accountName = UiHelper.getStringById(R.string.ttv_login_confirmation_account).replace("{s" +
				"_accountNickname}", UserNameUtils.getNickname(user))

		view.findViewById<DmtTextView?>(R.id.login_user_name_text)?.text = accountName
		view.findViewById<SmartCircleImageView?>(R.id.user_login_profile_image)?.setImageURI(ImageUriUtils.toUri
			(UserUtils.getAvatar(user)))
	}

	/**
	 * Every toast is LENGTH_LONG and anchored to the top end corner. The offsets, in pixels, move
	 * it inward from that corner.
	 */
	private fun createToast(context: Context, view: View, xOffset: Int, yOffset: Int) =
			Toast(context).apply {
				setGravity(Gravity.TOP or Gravity.END, xOffset, yOffset)
				duration = Toast.LENGTH_LONG
				setView(view)
			}
}
