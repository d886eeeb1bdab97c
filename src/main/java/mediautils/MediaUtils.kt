package mediautils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * File path of a media store item, or null when the provider gives none.
 */
fun getPathFromUri(context: Context, uri: Uri): String? =
    context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) else null
    }
