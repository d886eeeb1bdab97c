package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import android.net.Uri;
import android.os.Bundle;

import com.applovin.impl.a7_2;
import com.applovin.impl.cl_2;
import com.applovin.impl.o2_2;
import com.applovin.impl.r4_2;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

/**
 * One object serving several single-method callback interfaces; the constructor arguments are not
 * kept.
 */
public final class CallbackAdapter implements androidx.media3.common.j_2.a_2, o2_2.a_2, r4_2, FeatureManager.Callback,
        m8.u_2.a_2, o2.k_2.a_2 {
     public CallbackAdapter(s2.b_2.a_2 callback, y2.l_2 eventInfo, y2.m_2 eventData) {

     }

    @Override
    public androidx.media3.common.j_2 c(Bundle bundle) {
        androidx.media3.common.b0_2.h_2.a_2 builder = new androidx.media3.common.b0_2.h_2.a_2();
        // Missing keys leave the builder fields null rather than failing.
        builder.a = (Uri) bundle.getParcelable(androidx.media3.common.b0_2.h_2.f);
        builder.b = bundle.getString(androidx.media3.common.b0_2.h_2.g);
        builder.c = bundle.getBundle(androidx.media3.common.b0_2.h_2.h);
        return new androidx.media3.common.b0_2.h_2(builder);
    }

    @Override
    public void accept(Object obj) {
        ((a7_2.a_2) obj).a();
    }

    @Override
    public void onCompleted(boolean success) {
        InstrumentManager.a(success);
    }

    @Override
    public void invoke(Object p) {
        ((s2.b_2) p).getClass();
    }

    @Override
    public Object apply(Object p) {
        Throwable th = (Throwable) p;
        c8.c_2 unused = m8.u_2.h;
        // Always throws, wrapping the given throwable as the cause, so callers never receive a
        // return value.
        throw new SynchronizationException("Timed out while trying to open db.", th);
    }

    @Override
    public o2_2 a(Bundle bundle) {
        return cl_2.d(bundle);
    }

    public static dagger.internal.c_2 createProvider(AppComponentImpl componentImpl, int providerId) {
        // Wraps a switching provider keyed by providerId; an unknown id is only detected when the
        // provider is used.
        return dagger.internal.a_2.a(new AppComponentImpl.SwitchingProvider<>(componentImpl, providerId));
    }

    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }
}
