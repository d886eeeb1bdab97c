/*
 * Binds the rate dialog by hand. The constructor finds six views. Setting event marks the binding
 * dirty and asks for a rebind, and executeBindings then sets the selected state of five of those
 * views from the rating. rateSubmitView is found but never changed.
 */
package com.elvalia.dialogslib.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import com.elvalia.dialogslib.rate.noreward.RatingEvent
import databinding.requireChild

/**
 * Data binding of layout/dialogslib_rate. Its one variable, [event], selects the stars up to the
 * chosen rating (zero-based; -1 selects none).
 */
class DialogslibRateBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val laterView: View = root.requireChild(R.id.laterView)
    @JvmField val noThanksView: View = root.requireChild(R.id.noThanksView)
    @JvmField val starView: View = root.requireChild(R.id.starView)
    @JvmField val closeView: View = root.requireChild(R.id.closeView)
    @JvmField val paywallView: View = root.requireChild(R.id.paywallView)
    @JvmField val rateSubmitView: View = root.requireChild(R.id.rateSubmitView)

    /**
     * Starts true so the first pass runs; it is read and written only under this binding's lock.
     */
    private var dirty = true

    var event: RatingEvent? = null
        set(value) {
            field = value
            synchronized(this) { dirty = true }
            requestRebind()
        }

    init {
        setRootTag(root)
        invalidateAll()
    }

    override fun executeBindings() {
        synchronized(this) { dirty = false }
        // E.g. rating 2 selects laterView, noThanksView and starView and clears the other two. A
        // null event counts as -1, which clears all five, and a rating of 4 or more selects all.
        val rating = event?.rating ?: -1
        listOf(laterView, noThanksView, starView, closeView, paywallView)
            .forEachIndexed { index, star -> star.isSelected = index <= rating }
    }

    override fun invalidateAll() {
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR_EVENT) return false
        // null clears the rating; a value of another type throws ClassCastException.
        event = value as RatingEvent?
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        /** The `event` variable's id in the binding adapters' BR. */
        private const val BR_EVENT = 1
    }
}
