/*
 * Ties a runtime listener's binding to a view's lifetime. Once bindToView has run, detaching the
 * view unbinds the binding and clears it, and the binding can only be changed inside this class.
 */
package com.bytedance.ies.bullet.core.runtime

import android.view.View
import com.bytedance.ies.bullet.core.binding.Binding

/**
 * 作为会话监听器的扩展类，绑定到View来源之上；随着View的销毁功能，自动变得不可用了
 */
abstract class ViewSessionHolder : RuntimeListener {

    var binding: Binding? = null
        private set

    private fun release() {
        binding?.unbind()
        binding = null
    }


    fun bindToView(view: View) {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

            override fun onViewAttachedToWindow(v: View) {
                binding
            }

            // Detaching releases the binding and removes this listener, so later attach or detach
            // events of the view trigger nothing here.
            override fun onViewDetachedFromWindow(v: View) {
                binding
                release()
                v.removeOnAttachStateChangeListener(this)
            }
        })


    }
}
