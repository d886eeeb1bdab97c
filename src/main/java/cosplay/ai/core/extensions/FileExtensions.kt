package cosplay.ai.core.extensions

import android.content.Context

/** The text of a file bundled in the app's assets. */
fun loadFile(context: Context, fileName: String): String =
    context.assets.open(fileName).bufferedReader().use { it.readText() }
