/*
 * Gathers several unrelated callbacks with no shared state. The companion turns a timeout into
 * milliseconds and wraps it under a string key, and it also makes random UUID strings. a() looks
 * up a FLAC extractor constructor by reflection, apply() casts its argument and passes it on, and
 * c() rebuilds an a1_2.b_2 from a Bundle.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.notif

import android.os.Bundle
import androidx.media3.common.a1_2
import androidx.media3.common.d_2
import androidx.media3.common.j_2
import com.applovin.impl.sj_2
import com.applovin.impl.tl_2
import f3.o_2
import java.lang.reflect.Constructor
import java.util.UUID
import java.util.concurrent.TimeUnit

class MediaBundleHelper : j_2.a_2, f3.j_2.a_2.a_3, s.a_2 {
    companion object {
        @JvmStatic
        fun toMillisSetting(timeUnit: TimeUnit, timeout: Long, uuid: String): sj_2<Long> {
            // The timeout is converted before wrapping, so TimeUnit.SECONDS with 5 stores 5000.
            return sj_2.a(uuid, timeUnit.toMillis(timeout))
        }

        @JvmStatic
        fun randomUuid(tag: String): String {
            // tag is not read, so every call returns a fresh random string.
            val id = UUID.randomUUID().toString()
            return id
        }
    }

    // The FLAC extractor is only offered when its native library is available.
    override fun a(): Constructor<out o_2>? {
        val libraryClass = Class.forName("androidx.media3.decoder.flac.FlacLibrary")
        val method = libraryClass.getMethod("isAvailable")
        // isAvailable is static, so it is invoked with a null receiver. Comparing against TRUE
        // counts a null or non-Boolean result as unavailable.
        val available = java.lang.Boolean.TRUE == method.invoke(null)
        if (available) {
            val subclass = Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                .asSubclass(o_2::class.java)
            // Only the constructor taking one int is returned; callers create the instance.
            val constructor = subclass.getConstructor(Int::class.java)
            return constructor
        }

        return null
    }

    override fun apply(bundle: Any?): Any? {
        // The non-null cast throws ClassCastException for null or any type other than tl_2.
        return com.applovin.impl.sdk.ad.b_2.N(bundle as tl_2)
    }

    override fun c(bundle: Bundle): j_2 {
        // Missing keys fall back to defaults: index 0, position 0L, placeholder false, and d_2.i
        // when no nested bundle exists.
        val index = bundle.getInt(a1_2.b_2.j, 0)
        val duration = bundle.getLong(a1_2.b_2.k, -9223372036854775807L)
        val position = bundle.getLong(a1_2.b_2.l, 0L)
        val placeholder = bundle.getBoolean(a1_2.b_2.m, false)
        val nestedBundle = bundle.getBundle(a1_2.b_2.n)
        val use = if (nestedBundle != null) d_2.o.c(nestedBundle) as d_2 else d_2.i
        val period = a1_2.b_2()
        period.j(null, null, index, duration, position, use, placeholder)
        return period
    }
}
