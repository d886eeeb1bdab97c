/*
 * Groups several unrelated single-method callbacks into one class, each cast to its expected type
 * and forwarded. The media-related one, c, rebuilds an AdPlaybackState from a Bundle. The class
 * holds no state, so any method can be called in any order.
 */
package androidx.media3.common;

import android.os.Bundle;

import analytics.Handler;
import com.applovin.impl.ge_2;
import com.applovin.impl.tl_2;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import data.DataSource;
import util.Acceptor;
import util.Mappers;

import java.util.ArrayList;

public final class b_2 implements j_2.a_2, Acceptor, s.a_2, FeatureManager.Callback, Mappers.Invoker {
    /**
     * Both arguments are ignored and nothing is stored.
     */
    public b_2(Handler.Listener listener, DataSource dataSource) {
    }

    @Override
    public void accept(Object obj) {
        ((androidx.media3.exoplayer.drm.b_2.a_2) obj).a();
    }

    @Override
    public Object apply(Object obj) {
        return ge_2.y((tl_2) obj);
    }

    @Override
    public j_2 c(Bundle bundle) {
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(AdPlaybackState.FIELD_AD_GROUPS);
        AdPlaybackState.AdGroup[] adGroups;
        if (parcelableArrayList == null) {
            adGroups = new AdPlaybackState.AdGroup[0];
        } else {
            adGroups = new AdPlaybackState.AdGroup[parcelableArrayList.size()];
            for (int i = 0; i < parcelableArrayList.size(); i++) {
                // Each element must be a Bundle; the shared AdGroup.s decoder turns it into one ad
                // group, keeping list order.
                adGroups[i] = (AdPlaybackState.AdGroup) AdPlaybackState.AdGroup.s.c((Bundle) parcelableArrayList.get(i));
            }
        }
        // Missing keys fall back to defaults: resume position 0, content duration
        // -9223372036854775807L (Long.MIN_VALUE + 1) and removed group count 0.
        return new AdPlaybackState(null, adGroups, bundle.getLong(AdPlaybackState.FIELD_AD_RESUME_POSITION_US, 0L), bundle.getLong(AdPlaybackState.FIELD_CONTENT_DURATION_US, -9223372036854775807L), bundle.getInt(AdPlaybackState.FIELD_REMOVED_AD_GROUP_COUNT, 0));
    }

    @Override
    public void invoke(Object obj) {
        // `throw null` raises a NullPointerException, so a null argument fails here and any other
        // value is a no-op.
        if (((Handler) obj) == null) {
            throw null;
        }
    }

    @Override
    public void onCompleted(boolean enabled) {
        AppEventsManager$start$1.j(enabled);
    }
}
