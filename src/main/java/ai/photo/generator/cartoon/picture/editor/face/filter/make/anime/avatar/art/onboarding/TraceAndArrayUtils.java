/*
 * Static helpers: trace section markers that run only on API 18 or later, a null check over the
 * first n array slots, and copying a collection into an array that follows
 * Collection.toArray(T[]), reusing the given array when it is large enough.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding;

import android.os.Trace;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

import androidx.media3.common.util.Util;

public final class TraceAndArrayUtils {
    public static void beginTraceSection(final String tag) {
        if (Util.SDK_INT >= 18) {
            Trace.beginSection(tag);
        }
    }

    public static void checkElementsNotNull(final int n, final Object[] array) {
        for (int i = 0; i < n; ++i) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
    }

    public static void endTraceSection() {
        if (Util.SDK_INT >= 18) {
            Trace.endSection();
        }
    }

    public static void copyToArray(final Iterable<?> iterable, final Object[] array) {
        final Iterator<?> iterator = iterable.iterator();
        int n = 0;
        while (iterator.hasNext()) {
            // There is no bounds check, so the array must hold every element or indexing throws.
            array[n] = iterator.next();
            ++n;
        }
    }

    public static Object[] toArrayWithSize(final Collection<?> collection, Object[] array) {
        final int size = collection.size();
        if (array.length < size) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        copyToArray(collection, array);
        if (array.length > size) {
            // Marks the end when the array is longer; for example, size 2 in a length-4 array
            // nulls only index 2.
            array[size] = null;
        }
        return array;
    }
}
