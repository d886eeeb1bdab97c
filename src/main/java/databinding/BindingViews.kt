/*
 * Holds two extension helpers that let a binding skip writing its own inflate and required-child
 * code.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings

/**
 * Lookups shared by the hand-written view bindings: a required child fails as generated bindings
 * do, naming the missing id.
 */
fun <T : View> View.requireChild(id: Int): T = ViewBindings.findChildViewById(this, id)
    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

/**
 * Follows the same order as the bindings' own inflate: the parent lends layout params, then
 * addView runs only when asked. A null parent attaches nothing.
 */
fun LayoutInflater.inflateRow(layout: Int, parent: ViewGroup?, attachToParent: Boolean): View =
    inflate(layout, parent, false).also { if (attachToParent) parent?.addView(it) }
