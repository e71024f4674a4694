/*
 * Builds a custom TV keypad view: a ten-key GridView plus continue and delete buttons, all
 * forwarding presses to one AgeGateNumPadListener. The host assigns listener and drives focus and
 * the continue button's state through the public methods, while NumPadAdapter decides which keys
 * are enabled. Under AgeGateStageTwoExp, the grid is switched off while continue is enabled.
 */
package com.ss.android.ugc.aweme.tv.agegate.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.GridView
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.exp.AgeGateStageTwoExp

class AgeGateNumPad private constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument constructor used by layout inflation, with the style attribute fixed at 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Null until the host assigns it; presses before then are dropped.
     */
    var listener: AgeGateNumPadListener? = null

    private val keypadGrid: GridView
    private val continueButton: Button
    private val deleteButton: ImageButton
    private var adapter: NumPadAdapter? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.tv_age_gate_keyboard_custom_view, this, true)
        keypadGrid = findViewById(R.id.age_gate_keyboard)
        continueButton = findViewById(R.id.age_gate_keyboard_continue_btn)
        deleteButton = findViewById(R.id.age_gate_delete_btn)
        setUpKeypad()
        // The GridView has no child views until its first layout, so focusing key 1 waits for it.
        // The listener removes itself so it runs only once.
        keypadGrid.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                keypadGrid.viewTreeObserver.removeOnGlobalLayoutListener(this)
                focusKeyAt(1)
            }
        })
    }

    private fun setUpKeypad() {
        val numPadAdapter = NumPadAdapter(context, object : TextResultCallback {
            override fun onResult(s: String?) {
                listener?.onNumClicked(s)
            }
        })
        keypadGrid.adapter = numPadAdapter
        adapter = numPadAdapter

        continueButton.setOnClickListener {
            listener?.onContinueClicked()
        }

        deleteButton.setOnClickListener {
            listener?.onDeleteClicked()
        }
    }

    /**
     * list holds the allowed digits. Passing whether delete has focus keeps the adapter from
     * pulling focus onto a key, and notifyDataSetChanged rebinds every key so the change shows.
     */
    fun setNumPadClickable(list: List<Int>) {
        adapter?.setClickableKeys(list)
        adapter?.setFocusHandled(deleteButton.isFocused)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Told how many digits are entered. With none (the fields were cleared), focus goes back to the
     * first key so the date is typed again from the start.
     */
    fun setDigitCount(count: Int) {
        if (count == 0) focusKeyAt(0)
    }

    fun focusKeyAt(index: Int) {
        // index is a child position among the grid's current views; a missing child, such as
        // before layout, is skipped silently.
        val keyView = keypadGrid.getChildAt(index) ?: return
        keyView.requestFocus()
    }

    fun enableContinueButton() {
        // Shown at full opacity and given focus. Under the experiment the grid is made unfocusable
        // and disabled, so focus stays on continue and delete.
        continueButton.isFocusable = true
        continueButton.alpha = 1.0f
        continueButton.requestFocus()
        if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
            keypadGrid.isFocusable = false
            keypadGrid.isEnabled = false
        }
    }

    fun disableContinueButton() {
        // Dimmed to 0.4 and made unfocusable without moving focus away. Under the experiment the
        // grid becomes usable again.
        continueButton.isFocusable = false
        continueButton.alpha = 0.4f
        if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
            keypadGrid.isFocusable = true
            keypadGrid.isEnabled = true
        }
    }
}
