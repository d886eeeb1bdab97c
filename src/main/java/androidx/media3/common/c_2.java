/*
 * Stateless adapter that implements several callback interfaces. c rebuilds an
 * AdPlaybackState.AdGroup from a Bundle. a delegates to qh_2.b_2, apply delegates to ge_2.w, and
 * onCompleted forwards the flag to AdGroup-unrelated event code. invoke only rejects null.
 */
package androidx.media3.common;

import android.net.Uri;
import android.os.Bundle;

import analytics.Handler;
import com.applovin.impl.ge_2;
import com.applovin.impl.o2_2;
import com.applovin.impl.qh_2;
import com.applovin.impl.tl_2;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import util.Mappers;

import java.util.ArrayList;

public final class c_2 implements j_2.a_2, s.a_2, o2_2.a_2, FeatureManager.Callback, Mappers.Invoker {
    public c_2(int code, Handler.Listener listener, boolean flag) {
    }

    @Override
    public o2_2 a(Bundle bundle) {
        return qh_2.b_2.b(bundle);
    }

    @Override
    public Object apply(Object obj) {
        return ge_2.w((tl_2) obj);
    }

    @Override
    public j_2 c(Bundle bundle) {
        Uri[] uris;
        // Absent scalar keys read as 0 or false through the Bundle defaults, so an empty Bundle
        // yields a group at time 0 with count -0 entries only if the constructor accepts that.
        long timeUs = bundle.getLong(AdPlaybackState.AdGroup.FIELD_TIME_US);
        int count = bundle.getInt(AdPlaybackState.AdGroup.FIELD_COUNT);
        int originalCount = bundle.getInt(AdPlaybackState.AdGroup.FIELD_ORIGINAL_COUNT);
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(AdPlaybackState.AdGroup.FIELD_URIS);
        int[] states = bundle.getIntArray(AdPlaybackState.AdGroup.FIELD_STATES);
        long[] durationsUs = bundle.getLongArray(AdPlaybackState.AdGroup.FIELD_DURATIONS_US);
        long contentResumeOffsetUs = bundle.getLong(AdPlaybackState.AdGroup.FIELD_CONTENT_RESUME_OFFSET_US);
        boolean isServerSideInserted = bundle.getBoolean(AdPlaybackState.AdGroup.FIELD_IS_SERVER_SIDE_INSERTED);
        // Absent arrays are replaced with empty ones, so the constructor never receives null for
        // states, uris or durations.
        if (states == null) {
            states = new int[0];
        }
        if (parcelableArrayList == null) {
            uris = new Uri[0];
        } else {
            // Every list element must be a Uri, or toArray throws an ArrayStoreException.
            uris = (Uri[]) parcelableArrayList.toArray(new Uri[0]);
        }
        if (durationsUs == null) {
            durationsUs = new long[0];
        }
        return new AdPlaybackState.AdGroup(timeUs, count, originalCount, states, uris, durationsUs, contentResumeOffsetUs, isServerSideInserted);
    }

    @Override
    public void invoke(Object obj) {
        if (((Handler) obj) == null) {
            throw null;
        }
    }

    @Override
    public void onCompleted(boolean enabled) {
        AppEventsManager$start$1.e(enabled);
    }
}
