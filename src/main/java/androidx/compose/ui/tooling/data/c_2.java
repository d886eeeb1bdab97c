/*
 * Abstract node holding a key, name, j_2 location, data, Bounds, parameters and children, all set
 * once by the seven-argument constructor.
 */
package androidx.compose.ui.tooling.data;

import androidx.compose.ui.layout.l0_2;

import geometry.Bounds;

import java.util.Collection;
import java.util.List;

import kotlin.collections.EmptyList;

import org.jetbrains.annotations.NotNull;

public abstract class c_2 {

    /**
     * Returns an empty list unless a subclass overrides it.
     */
    @NotNull
    public List<l0_2> a() {
        return EmptyList.INSTANCE;
    }

    public c_2(Object key, String name, j_2 location, Object data, Bounds bounds, Collection parameters,
            Collection children) {
        this.a = key;
        this.b = name;
        this.c = location;
        this.d = data;
        this.e = bounds;
        this.f = parameters;
        this.g = children;
    }

    /**
     * Always throws a NullPointerException, so instances must come through the seven-argument
     * constructor.
     */
    public c_2() {
        throw null;
    }

    @NotNull public final Collection<c_2> g;
    @NotNull public final Collection<Object> f;
    @NotNull public final Bounds e;
    public final Object d;
    public final Object a;
    public final String b;
    public final j_2 c;
}
