/*
 * Builds the QR-login instruction text and small helpers around it. buildLoginText takes a
 * template or the default string, replaces its URL marker with an activation URL chosen by
 * LoginNewUrlExp, appends the formatted code and colours URL and code. Lazy holders mean the
 * experiment is read once, on first use.
 */
package com.ss.android.ugc.aweme.tv.account.business.login3

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.exp.AgeGateStageTwoExp
import com.ss.android.ugc.aweme.tv.exp.LoginNewUrlExp
import java.security.SecureRandom
import kotlin.random.asKotlinRandom

object QrLoginText {
    private val activateUrlHolder = lazy {
        if (LoginNewUrlExp.isLoginNewUrlEnabled()) {
            "tiktok.com/activate"
        } else {
            "tv.tiktok.com/activate"
        }
    }

    private val numDaysHolder = lazy { "{numDays}" }
    private val urlHolder = lazy { "{url}" }
    private val profileUrl = lazy { "tt.tv/me" }

    private val activateUrl by activateUrlHolder
    /**
     * Public so callers can find the {numDays} placeholder in templates; buildLoginText does not
     * replace it.
     */
    val numDays by numDaysHolder

    private val nonceRandom = SecureRandom().asKotlinRandom()

    fun buildLoginText(
        code: String?,
        template: String? = null
    ): SpannableStringBuilder {
        val context = AppContextHolder.getContext()
        var bodyText: CharSequence = if (template == null || TextUtils.isEmpty(template)) {
            context.getText(R.string.tvLogin_QRlogin_body)
        } else {
            template
        }

        val isAgeGateStageTwoImproved = AgeGateStageTwoExp.isAgeGateStageTwoImproved()
        // With AgeGateStageTwoExp on, the marker searched for is the literal tt.tv/me rather than
        // {url}; the one found is replaced by activateUrl. If none is found, the default body and
        // its {url} are used, and usesUrlPlaceholder stays true.
        var urlIndex = if (isAgeGateStageTwoImproved) {
            bodyText.indexOf(profileUrl.value)
        } else {
            bodyText.indexOf(urlHolder.value)
        }
        var usesUrlPlaceholder = true
        if (urlIndex == -1) {
            // No placeholder found: fall back to the default body text and its {url} placeholder
            bodyText = context.getText(R.string.tvLogin_QRlogin_body)
            urlIndex = bodyText.indexOf(urlHolder.value)
        } else {
            usesUrlPlaceholder = !isAgeGateStageTwoImproved
        }

        val before = bodyText.subSequence(0, urlIndex).toString()
        // Skips 5 characters for {url} or 8 for tt.tv/me; the trailing space separates the text
        // from the code.
        val after = bodyText.subSequence(urlIndex + if (usesUrlPlaceholder) urlHolder.value.length else profileUrl.value.length, bodyText.length).toString() + " "

        val formattedCode = if (code != null) formatCode(code) else ""
        val text =
            before +
                activateUrl + after +
                formattedCode
        val color = SpannableStringBuilder(text)
        // For example, before "Go to " (6 chars) with tv.tiktok.com/activate (22 chars) gives a
        // URL span of 6..28. The code span starts after the after text, including its trailing
        // space, and is empty for a null code.
        val uriStart = before.length
        val uriEnd = before.length + activateUrl.length
        val codeStart = uriEnd + after.length
        val codeColor = Color.parseColor("#EBF0F6")
        color.setSpan(
            ForegroundColorSpan(codeColor),
            uriStart,
            uriEnd,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        color.setSpan(
            ForegroundColorSpan(codeColor),
            codeStart,
            codeStart + formattedCode.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        return color
    }

    /** The OTP as shown on the splash: formatted like the code in the login text. */
    fun formatOtp(code: String): String = formatCode(code)

    private fun formatCode(code: String): String {
        var formattedCode = code
        // Inserts a separator after the fourth character: "ABCD1234" becomes "ABCD - 1234" and
        // "ABCD" becomes "ABCD - "; shorter codes are unchanged.
        if (code.length >= 4) {
            formattedCode = code.substring(0, 4) + " - " + code.substring(4, code.length)
        }
        return formattedCode
    }

    fun generateNonce(): String {
        // Epoch seconds followed by a draw from 1000 to 9998, since the upper bound is exclusive.
        // For example, 100 and 4821 give "1004821".
        return ((System.currentTimeMillis() / 1000).toString() + nonceRandom.nextInt(1000, 9999))
    }
}
