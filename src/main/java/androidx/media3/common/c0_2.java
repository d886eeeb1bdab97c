/*
 * Provides two decoders. readFromJson reads a JSON object with three required string properties
 * into a Crashlytics model value. c rebuilds a b0_2.d_2 playback range configuration from a
 * Bundle. Neither method keeps state between calls.
 */
package androidx.media3.common;

import android.os.Bundle;
import android.util.JsonReader;

import encoding.JsonTypes;
import json.JsonSupport;
import util.Checks;

import java.io.IOException;

public final class c0_2 implements j_2.a_2, JsonSupport.Reader {
    @Override
    public final Object readFromJson(JsonReader jsonReader) throws IOException {
        JsonTypes jsonTypes = JsonSupport.JSON_TYPES;
        jsonReader.beginObject();
        String arch = null;
        String libraryName = null;
        String buildId = null;
        // Keys may come in any order, and unknown keys are skipped with skipValue so that parsing
        // continues past values this reader does not use.
        while (jsonReader.hasNext()) {
            String key = jsonReader.nextName();
            switch (key) {
                case "libraryName":
                    libraryName = jsonReader.nextString();
                    if (libraryName == null) {
                        throw new NullPointerException("Null libraryName");
                    }
                    break;
                case "arch":
                    arch = jsonReader.nextString();
                    if (arch == null) {
                        throw new NullPointerException("Null arch");
                    }
                    break;
                case "buildId":
                    buildId = jsonReader.nextString();
                    if (buildId == null) {
                        throw new NullPointerException("Null buildId");
                    }
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // All three properties must be present. If one appears twice, the last value read wins.
        if (arch != null && libraryName != null && buildId != null) {
            return new com.google.firebase.crashlytics.internal.model.d_2(arch, libraryName, buildId);
        }
        // The message lists each missing name in the fixed order arch, libraryName, buildId. For
        // example, input {"arch":"x"} reports libraryName and buildId.
        StringBuilder sb = new StringBuilder();
        if (arch == null) {
            sb.append(" arch");
        }
        if (libraryName == null) {
            sb.append(" libraryName");
        }
        if (buildId == null) {
            sb.append(" buildId");
        }
        throw new IllegalStateException(v_2.b("Missing required properties:", sb));
    }

    @Override
    public final j_2 c(Bundle bundle) {
        b0_2.c_2.a_2 builder = new b0_2.c_2.a_2();
        // Each absent key falls back to the matching field of the shared default instance
        // b0_2.c_2.h.
        b0_2.c_2 playbackConfig = b0_2.c_2.h;
        long minUs = bundle.getLong(b0_2.c_2.i, playbackConfig.b);
        // The minimum must be non-negative; Checks.require rejects anything else before the
        // builder is touched.
        Checks.require(minUs >= 0);
        builder.a = minUs;
        long maxUs = bundle.getLong(b0_2.c_2.j, playbackConfig.c);
        // Long.MIN_VALUE is allowed as a special maximum in addition to any non-negative value, so
        // -1 fails but Long.MIN_VALUE passes.
        Checks.require(maxUs == Long.MIN_VALUE || maxUs >= 0);
        builder.b = maxUs;
        builder.c = bundle.getBoolean(b0_2.c_2.k, playbackConfig.d);
        builder.d = bundle.getBoolean(b0_2.c_2.l, playbackConfig.f);
        builder.e = bundle.getBoolean(b0_2.c_2.m, playbackConfig.g);
        return new b0_2.d_2(builder);
    }
}
