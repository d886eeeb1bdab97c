/*
 * Stores one push token record, with its user, as JSON for DataStore. Stored data that is
 * unreadable or empty reads back as the default: no user, no token and not sent.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import androidx.datastore.core.Serializer
import com.google.gson.Gson
import java.io.InputStream
import java.io.OutputStream

/** The last push token recorded for a user, and whether the backend took it. */
data class PushTokenData(val userId: String?, val pushToken: String?, val isSuccess: Boolean)

internal class PushTokenSerializer : Serializer<PushTokenData> {
    override val defaultValue = PushTokenData(null, null, false)

    override suspend fun readFrom(input: InputStream): PushTokenData =
        runCatching { Gson().fromJson(input.reader(), PushTokenData::class.java) }.getOrNull() ?: defaultValue

    /**
     * Writes UTF-8 JSON, the same encoding that reader() uses on read.
     */
    override suspend fun writeTo(t: PushTokenData, output: OutputStream) =
        output.write(Gson().toJson(t).toByteArray())
}
