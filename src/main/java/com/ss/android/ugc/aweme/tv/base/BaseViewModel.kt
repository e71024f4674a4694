package com.ss.android.ugc.aweme.tv.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.bytedance.ies.ugc.appcontext.AppContextHolder

abstract class BaseViewModel<M : BaseModel>
constructor(
    application: Application = AppContextHolder.getAppContext() as Application,
    model: M? = null
) : AndroidViewModel(application) {

    // Subclasses read the model as non-null (model.x); it is set from the constructor or setModel.
    @set:JvmName("putModel")
    protected lateinit var model : M

    init {
        model?.let(this::assignModel)
    }

    private fun assignModel(model: M) {
        this.model = model
    }

    /**
     * Throws if no model was passed to the constructor or to setModel, so set one before first
     * access.
     */
    val currentModel: M
        get() = this.model

    fun setModel(model: M) {
        assignModel(model)
    }
}
