/*
 * Wraps an Android Context so it can be passed around as one object.
 */
package context.holder

import android.content.Context

class ContextHolder(val context: Context)
