/*
 * Abstract base holding two int ids, a string and a map of named ConstraintAttribute values.
 * Subclasses report attribute names, fill ViewSpline maps, clone themselves and read a Context and
 * AttributeSet.
 */
package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintAttribute;

import java.util.HashMap;
import java.util.HashSet;

import androidx.constraintlayout.motion.utils.ViewSpline;

public abstract class d_2 {

    /**
     * A Float is unboxed directly; other Number types are parsed from toString, so Integer 3 gives
     * 3.0f and a null argument throws NullPointerException.
     */
    public static float g(Number number) {
        if (number instanceof Float) {
            return ((Float)number).floatValue();
        }
        return Float.parseFloat(number.toString());
    }

    public HashMap<String, ConstraintAttribute> d;

    public String c = null;

    public int a_5 = -1;

    public int b = -1;

    public abstract void d(HashSet<String> attributeNames);

    public abstract void a(HashMap<String, ViewSpline> splines);

    /**
     * Copies the four shared fields from k and returns this; the attribute map is shared by
     * reference, not copied.
     */
    public d_2 c(d_2 k) {
        this.a_5 = k.a_5;
        this.b = k.b;
        this.c = k.c;
        this.d = k.d;
        return this;
    }

    @Override
    public abstract d_2 clone();

    public abstract void e(Context context, AttributeSet attrs);

    public void f(HashMap<String, Integer> idMap) {}
}
