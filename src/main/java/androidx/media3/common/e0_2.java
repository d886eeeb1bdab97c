/*
 * Supplies three kinds of mapping. readFromJson reads one stack frame through JsonSupport. apply
 * lists the transport contexts that have events. c rebuilds a local media configuration (b0_2.g_2)
 * from a Bundle, decoding nested DRM and ad bundles with the shared decoders of those types.
 * invoke only rejects null.
 */
package androidx.media3.common;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import analytics.Handler;
import com.google.common.collect.ImmutableList;
import json.JsonSupport;
import schema.Table;
import app.storage.EventStore;
import util.Lists;
import util.Mappers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class e0_2 implements j_2.a_2, EventStore.CursorMapper, JsonSupport.Reader, Mappers.Invoker {
    public e0_2(Handler.Listener listener, int first, int second) {
    }

    @Override
    public Object readFromJson(JsonReader jsonReader) {
        return JsonSupport.readFrame(jsonReader);
    }

    @Override
    public Object apply(Object obj) {
        Table table;
        table = EventStore.TABLE;
        // The join keeps only transport contexts referenced by at least one row in events.
        // DISTINCT makes a context with many events appear once, and r0_2 maps the resulting rows.
        return (List) EventStore.query(((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new r0_2());
    }

    @Override
    public j_2 c(Bundle bundle) {
        b0_2.e_2 drmConfiguration;
        b0_2.a_2 adConfig;
        ImmutableList immutableList;
        ImmutableList immutableList2;
        // Both nested configurations are optional, and an absent sub-Bundle leaves the field null.
        Bundle bundle2 = bundle.getBundle(b0_2.g_2.m);
        if (bundle2 == null) {
            drmConfiguration = null;
        } else {
            drmConfiguration = (b0_2.e_2) b0_2.e_2.s.c(bundle2);
        }
        Bundle bundle3 = bundle.getBundle(b0_2.g_2.n);
        if (bundle3 != null) {
            adConfig = (b0_2.a_2) b0_2.a_2.d.c(bundle3);
        } else {
            adConfig = null;
        }
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(b0_2.g_2.o);
        if (parcelableArrayList == null) {
            immutableList = ImmutableList.of();
        } else {
            ImmutableList.Builder builder = ImmutableList.builder();
            for (int i = 0; i < parcelableArrayList.size(); i++) {
                Bundle bundle4 = (Bundle) parcelableArrayList.get(i);
                // A null list element throws NullPointerException here instead of being skipped.
                bundle4.getClass();
                // Each stream key is read as three ints, and any missing one defaults to 0.
                builder.add(new StreamKey(bundle4.getInt(StreamKey.f, 0), bundle4.getInt(StreamKey.g, 0), bundle4.getInt(StreamKey.h, 0)));
            }
            immutableList = builder.build();
        }
        ArrayList parcelableArrayList2 = bundle.getParcelableArrayList(b0_2.g_2.q);
        if (parcelableArrayList2 == null) {
            immutableList2 = ImmutableList.of();
        } else {
            immutableList2 = Lists.mapAll(b0_2.j_2.q, parcelableArrayList2);
        }
        // The Uri is the only required field; every other argument may be null or empty.
        return new b0_2.g_2((Uri) Objects.requireNonNull((Uri) bundle.getParcelable(b0_2.g_2.k)), bundle.getString(b0_2.g_2.l), drmConfiguration, adConfig, immutableList, bundle.getString(b0_2.g_2.p), immutableList2, null);
    }

    @Override
    public void invoke(Object obj) {
        if (((Handler) obj) == null) {
            throw null;
        }
    }
}
