/*
 * Provides two decoders. readFromJson parses a JSON object holding a name, an integer importance
 * and a list of frames into a Crashlytics model value, reading each frame with e0_2. c rebuilds a
 * DRM configuration (b0_2.e_2) from a Bundle, copying the UUID, license Uri, string headers, three
 * flags, track types and key-set bytes into a builder. invoke throws for a null argument and
 * otherwise does nothing.
 */
package androidx.media3.common;

import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import analytics.Handler;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import encoding.JsonTypes;
import json.JsonSupport;
import util.Mappers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public final class d0_2 implements j_2.a_2, JsonSupport.Reader, Mappers.Invoker {
    public d0_2(Handler.Listener listener, String value) {
    }

    @Override
    public Object readFromJson(JsonReader jsonReader) throws IOException {
        JsonTypes jsonTypes = JsonSupport.JSON_TYPES;
        jsonReader.beginObject();
        // Bit 0 is set once "importance" has been read.
        byte seen = 0;
        String name = null;
        List frames = null;
        // Importance is a primitive int, so 0 cannot mark it as missing; the seen flag records
        // whether the key was actually read.
        int importance = 0;
        while (jsonReader.hasNext()) {
            String key = jsonReader.nextName();
            switch (key) {
                case "frames":
                    // Each element of the frames array is parsed by e0_2.readFromJson.
                    frames = JsonSupport.readList(jsonReader, new e0_2(null, 0, 0));
                    if (frames == null) {
                        throw new NullPointerException("Null frames");
                    }
                    break;
                case "name":
                    name = jsonReader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    break;
                case "importance":
                    importance = jsonReader.nextInt();
                    seen = (byte) (seen | 1);
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Checks all three properties. For example, {"name":"main","frames":[]} has no importance,
        // so seen stays 0 and only " importance" is added to the message.
        if (seen != 1 || name == null || frames == null) {
            StringBuilder sb = new StringBuilder();
            if (name == null) {
                sb.append(" name");
            }
            if ((seen & 1) == 0) {
                sb.append(" importance");
            }
            if (frames == null) {
                sb.append(" frames");
            }
            throw new IllegalStateException(v_2.b("Missing required properties:", sb));
        }
        return new com.google.firebase.crashlytics.internal.model.r_2(name, importance, frames);
    }

    @Override
    public j_2 c(Bundle bundle) {
        ImmutableMap immutableMap;
        // The UUID key is required: an absent value throws NullPointerException, and a malformed
        // string makes UUID.fromString throw IllegalArgumentException.
        UUID uuid = UUID.fromString((String) Objects.requireNonNull(bundle.getString(b0_2.e_2.k)));
        Uri uri = (Uri) bundle.getParcelable(b0_2.e_2.l);
        Bundle emptyBundle = Bundle.EMPTY;
        Bundle headersBundle = bundle.getBundle(b0_2.e_2.m);
        if (headersBundle == null) {
            headersBundle = Bundle.EMPTY;
        }
        // The identity comparison is true only when no headers Bundle was stored, because the
        // missing case was replaced with Bundle.EMPTY just above.
        if (headersBundle == emptyBundle) {
            immutableMap = ImmutableMap.of();
        } else {
            HashMap hashMap = new HashMap();
            if (headersBundle != emptyBundle) {
                for (String key : headersBundle.keySet()) {
                    String string = headersBundle.getString(key);
                    // Header entries whose value is not a String read as null and are dropped, so
                    // the map holds only string pairs.
                    if (string != null) {
                        hashMap.put(key, string);
                    }
                }
            }
            immutableMap = ImmutableMap.copyOf(hashMap);
        }
        boolean multiSession = bundle.getBoolean(b0_2.e_2.n, false);
        boolean forceDefaultLicenseUri = bundle.getBoolean(b0_2.e_2.o, false);
        boolean playClearContentWithoutKey = bundle.getBoolean(b0_2.e_2.p, false);
        ArrayList<Integer> integerArrayList = bundle.getIntegerArrayList(b0_2.e_2.q);
        // An absent track-type list becomes empty instead of null.
        ImmutableList trackTypes = ImmutableList.copyOf(integerArrayList != null ? integerArrayList : new ArrayList());
        byte[] byteArray = bundle.getByteArray(b0_2.e_2.r);
        b0_2.e_2.a_2 builder = new b0_2.e_2.a_2(uuid);
        builder.b = uri;
        builder.c = ImmutableMap.copyOf(immutableMap);
        builder.d = multiSession;
        builder.f = playClearContentWithoutKey;
        builder.e = forceDefaultLicenseUri;
        builder.g = ImmutableList.copyOf(trackTypes);
        // The key-set bytes are copied, so later changes to the Bundle's array do not reach the
        // configuration; absent bytes stay null.
        builder.h = byteArray != null ? Arrays.copyOf(byteArray, byteArray.length) : null;
        return new b0_2.e_2(builder);
    }

    @Override
    public void invoke(Object obj) {
        if (((Handler) obj) == null) {
            throw null;
        }
    }
}
