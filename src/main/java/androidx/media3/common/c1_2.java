/*
 * Holds a string-concatenation helper, a cursor mapper that reads one long, and a Bundle decoder
 * for e1_2. The class keeps no state.
 */
package androidx.media3.common;

import android.database.Cursor;
import android.os.Bundle;

import com.applovin.impl.pc_2;
import com.google.common.collect.ImmutableList;
import schema.Table;
import app.storage.EventStore;
import util.Lists;

import java.util.ArrayList;

public final class c1_2 implements j_2.a_2, EventStore.CursorMapper {
    /**
     * Joins prefix and suffix into one message and passes it to pc_2.d together with the tag.
     */
    public static void a(String prefix, String suffix, String tag) {
        pc_2.d(tag, new StringBuilder(prefix).append(suffix).toString());
    }

    @Override
    public Object apply(Object obj) {
        Table table;
        Cursor cursor = (Cursor) obj;
        table = EventStore.TABLE;
        // Reads column 0 of the next row as a Long, or returns null when the cursor has no further
        // row.
        if (!cursor.moveToNext()) {
            return null;
        }
        return Long.valueOf(cursor.getLong(0));
    }

    @Override
    public j_2 c(Bundle bundle) {
        ImmutableList elements;
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(e1_2.h);
        if (parcelableArrayList == null) {
            elements = ImmutableList.of();
        } else {
            elements = Lists.mapAll(w_2.r0, parcelableArrayList);
        }
        // A missing string key becomes "" and a missing list becomes an empty w_2 array.
        return new e1_2(bundle.getString(e1_2.i, ""), (w_2[]) elements.toArray(new w_2[0]));
    }
}
