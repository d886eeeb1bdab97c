/*
 * Orders reflected Field objects by name; passing any other type throws ClassCastException.
 */
package androidx.compose.ui.tooling.data;

import kotlin.comparisons.ComparisonsKt;

import java.lang.reflect.Field;
import java.util.Comparator;

public final class g_2<T> implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        String firstName = ((Field) first).getName();
        String secondName = ((Field) second).getName();
        return ComparisonsKt.compareValues(firstName, secondName);
    }
}
