/*
 * Keeps the last app check answer as one JSON file through DataStore, written and read with Gson,
 * and hands the single app-wide store to the repository.
 */
package com.elvalia.appchecklib.datasource.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import com.google.gson.Gson
import java.io.InputStream
import java.io.OutputStream

/** The last app check answer, and the identifier of this install. */
data class AppCheckLocalData(
    val identifier: String? = null,
    val country: String? = null,
    val region: String? = null,
    val countryLatitude: Double? = null,
    val countryLongitude: Double? = null,
    val isUserReviewer: Boolean? = null,
    val reviewerReason: String? = null,
    val forceUpdate: Boolean? = null,
    val versionCode: Int? = null,
    val updatedAt: Long? = null
)

private object AppCheckLocalDataSerializer : Serializer<AppCheckLocalData> {
    override val defaultValue = AppCheckLocalData()

    /**
     * A parse failure or a null from Gson yields the all-null default, so a damaged file reads as
     * no answer and no identifier instead of failing the data flow.
     */
    override suspend fun readFrom(input: InputStream): AppCheckLocalData =
        runCatching { Gson().fromJson(input.reader(), AppCheckLocalData::class.java) }.getOrNull() ?: defaultValue

    override suspend fun writeTo(t: AppCheckLocalData, output: OutputStream) =
        output.write(Gson().toJson(t).toByteArray())
}

private val Context.appCheckDataStore by dataStore("app_check_data.json", AppCheckLocalDataSerializer)

internal class AppCheckLocalDataSource(context: Context) {
    // The application context keeps the store from holding on to an activity.
    val dataStore: DataStore<AppCheckLocalData> = context.applicationContext.appCheckDataStore
}
