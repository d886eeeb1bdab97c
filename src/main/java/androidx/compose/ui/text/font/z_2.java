/*
 * Groups several unrelated callbacks in one class. It has two string-joining helpers and a JSON
 * object parser that builds an o_2 from baseAddress, size, name and uuid. It also has a listener
 * callback that casts its argument and calls c(), and a Bundle reader that rebuilds a media3 f_2
 * from five stored values. None of these members share state.
 */
package androidx.compose.ui.text.font;

import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import com.applovin.impl.a7_2;
import com.applovin.impl.r4_2;
import com.applovin.impl.sdk.n_2;
import com.applovin.mediation.MaxAdListener;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.o_2;

import encoding.DataEncoder;
import json.TypeAdapter;

import java.io.IOException;

public final class z_2 implements androidx.media3.common.j_2.a_2, r4_2, TypeAdapter.ObjectParser {

    /**
     * Concatenates the two strings in order; a null argument is appended as the text "null".
     */
    public static String b(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    /**
     * Appends the listener's string form to the caller's builder, then hands the adapter class and
     * the builder's whole text to sdk.a. The builder is changed in place.
     */
    public static void d(
            StringBuilder sb,
            MaxAdListener maxAdListener,
            n_2 sdk,
            String adapterClass) {
        sb.append(maxAdListener);
        sdk.a(adapterClass, sb.toString());
    }

    @Override
    public Object parse(JsonReader reader) throws IOException {
        DataEncoder encoder = TypeAdapter.ENCODER;

        // Bit flags for the required numeric fields: 1 is set once baseAddress is read and 2 once
        // size is read, so 3 means both were present.
        byte set = 0;
        long baseAddress = 0L;
        long size = 0L;
        String uuid = null;
        String name = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String n = reader.nextName();
            switch (n) {
                case "baseAddress":
                    baseAddress = reader.nextLong();
                    set |= (byte) 1;
                    break;
                case "size":
                    size = reader.nextLong();
                    set |= (byte) 2;
                    break;
                case "name":
                    name = reader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    break;
                case "uuid":
                    // Decodes the uuid from Base64 with flag 2 (Base64.NO_WRAP); uuid is optional
                    // and stays null when absent.
                    byte[] bytes = Base64.decode(reader.nextString(), 2);
                    uuid = new String(bytes, CrashlyticsReport.a);
                    break;
                default:
                    // Unknown keys are skipped so the reader stays positioned on the next name.
                    reader.skipValue();
                    break;
            }
        }

        reader.endObject();
        if (set == 3 && name != null) {
            return new o_2(baseAddress, size, name, uuid);
        }

        // Lists each missing required field; for example, input holding only size and uuid yields
        // " baseAddress name" after the prefix.
        StringBuilder ex = new StringBuilder();
        if ((set & 1) == 0) {
            ex.append(" baseAddress");
        }
        if ((set & 2) == 0) {
            ex.append(" size");
        }
        if (name == null) {
            ex.append(" name");
        }

        throw new IllegalStateException(androidx.media3.common.v_2.b("Missing required properties:", ex));
    }

    @Override
    public void accept(Object listenerSet) {
        // The argument must be an a7_2.a_2, otherwise the cast throws ClassCastException.
        a7_2.a_2 invocation =
                (a7_2.a_2) listenerSet;
        invocation.c();
    }

    @Override
    public androidx.media3.common.j_2 c(Bundle bundle) {
        // A missing key falls back to a sentinel: -9223372036854775807L (one above Long.MIN_VALUE)
        // for the three longs and -Float.MAX_VALUE for the two floats.
        return new androidx.media3.common.b0_2.f_2(
                bundle.getLong(androidx.media3.common.b0_2.f_2.i, -9223372036854775807L),
                bundle.getLong(androidx.media3.common.b0_2.f_2.j, -9223372036854775807L),
                bundle.getLong(androidx.media3.common.b0_2.f_2.k, -9223372036854775807L),
                bundle.getFloat(androidx.media3.common.b0_2.f_2.l, -3.4028235E38f),
                bundle.getFloat(androidx.media3.common.b0_2.f_2.m, -3.4028235E38f));
    }
}
