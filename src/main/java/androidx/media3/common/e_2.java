/*
 * Stateless adapter whose c decodes an f_2 from a Bundle of five ints. Its other methods delegate
 * to qh_2, ge_2 and qh_2.c_2, or reject null.
 */
package androidx.media3.common;

import android.os.Bundle;

import analytics.Handler;
import com.applovin.impl.ge_2;
import com.applovin.impl.hc_2;
import com.applovin.impl.o2_2;
import com.applovin.impl.qh_2;
import com.applovin.impl.tl_2;
import util.Mappers;

public final class e_2 implements j_2.a_2, hc_2.a_2, s.a_2, o2_2.a_2, Mappers.Invoker {
    public e_2(Handler.Listener listener, boolean flag) {
    }

    @Override
    public o2_2 a(Bundle bundle) {
        return qh_2.f_2.b(bundle);
    }

    @Override
    public Object apply(Object obj) {
        return ge_2.v((tl_2) obj);
    }

    @Override
    public j_2 c(Bundle bundle) {
        String firstKey = f_2.j;
        // containsKey chooses the default when a key is absent: 0 for the first, second and fifth
        // values and 1 for the third and fourth. An empty Bundle therefore yields f_2(0, 0, 1, 1,
        // 0).
        int first = bundle.containsKey(firstKey) ? bundle.getInt(firstKey) : 0;
        String secondKey = f_2.k;
        int second = bundle.containsKey(secondKey) ? bundle.getInt(secondKey) : 0;
        String thirdKey = f_2.l;
        int third = bundle.containsKey(thirdKey) ? bundle.getInt(thirdKey) : 1;
        String fourthKey = f_2.m;
        int fourth = bundle.containsKey(fourthKey) ? bundle.getInt(fourthKey) : 1;
        String fifthKey = f_2.n;
        int fifth = 0;
        if (bundle.containsKey(fifthKey)) {
            fifth = bundle.getInt(fifthKey);
        }
        return new f_2(first, second, third, fourth, fifth);
    }

    @Override
    public void invoke(Object obj) {
        if (((Handler) obj) == null) {
            throw null;
        }
    }

    @Override
    public void a(Object obj) {
        ((qh_2.c_2) obj).b();
    }
}
