package app.storage

import android.database.sqlite.SQLiteDatabase
import com.google.android.datatransport.Priority
import download.DownloadResponse
import download.UrlRequest
import downloader.DownloadClient
import java.io.IOException
import okhttp3.Request

// Holds two captured values whose types depend on the callback being invoked.
class DownloadTask(val requestObject: Any, val client: Any) : m8.u_2.a_2<Any?, Any?>, lk.w_2<DownloadResponse> {

    /**
     * Runs the call synchronously; a thrown call, a non-2xx status or a null body ends in onError,
     * otherwise the open stream goes to onSuccess.
     */
    override fun a(emitter: lk.u_2<DownloadResponse>) {
        val downloadRequest = requestObject as UrlRequest
        val downloadClient = client as DownloadClient
        val request = try {
            Request.Builder().url(downloadRequest.url).build()
                .let { downloadClient.client.newCall(it).execute() }
        } catch (e: Exception) {
            emitter.onError(e)
            return
        }
        val body = request.body

        try {
            val responseBody = body?.source()?.inputStream()
            // A missing body gives length 0 and a missing ETag header gives an empty tag.
            val contentLength = body?.contentLength() ?: 0L
            val eTag = request.headers["ETag"] ?: ""
            if (request.isSuccessful) {
                emitter.onSuccess(
                    DownloadResponse(
                        downloadRequest,
                        responseBody!!,
                        contentLength,
                        eTag
                    )
                )
            } else {
                emitter.onError(IOException(request.message))
            }
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    override fun apply(input: Any?): Any? {
        val eventStore = requestObject as m8.u_2
        val context = client as f8.t_2
        val database = input as SQLiteDatabase
        val config = eventStore.f
        // Loads up to config.c() events for the context's own priority first, then tops up from
        // the other priorities.
        val events = eventStore.o(database, context, config.c())
        for (priority in Priority.values()) {
            if (priority != context.d()) {
                // Stops once the limit is reached, so later priorities are never queried.
                val remaining = config.c() - events.size
                if (remaining <= 0) {
                    break
                }
                events.addAll(eventStore.o(database, context.e(priority), remaining))
            }
        }
        // Filled by the cursor callback: event id -> set of metadata entries
        val eventsWithMetadata = HashMap<Any?, Any?>()

        // Builds a comma-separated id list, e.g. event_id IN (3,7,9).
        val queryBuilder = StringBuilder("event_id IN (")
        for (i in events.indices) {
            queryBuilder.append((events[i] as m8.j_2).b())
            if (i < events.size - 1) {
                queryBuilder.append(',')
            }
        }
        queryBuilder.append(')')
        m8.u_2.r(
            database.query(
                "event_metadata",
                arrayOf("event_id", "name", "value"),
                queryBuilder.toString(),
                null,
                null,
                null,
                null
            ),
            com.applovin.impl.sdk.ad.l_2(eventsWithMetadata, 1)
        )

        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val current = iterator.next() as m8.j_2
            // Events without metadata are left unchanged.
            if (!eventsWithMetadata.containsKey(current.b())) {
                continue
            }
            val enhanced = current.a().m()
            for (entry in eventsWithMetadata[current.b()] as Set<m8.u_2.b_2>) {
                enhanced.a(entry.a, entry.b)
            }
            // Replaced through the iterator so list order is kept.
            iterator.set(
                m8.b_2(
                    current.b(),
                    current.c(),
                    enhanced.b()
                )
            )
        }
        return events
    }
}
