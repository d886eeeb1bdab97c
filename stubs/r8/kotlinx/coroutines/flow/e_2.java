// Stand-in for the kotlinx.coroutines flow type that q_2 implements, under its R8 name; q_2 adds
// no member to it.
package kotlinx.coroutines.flow;

public interface e_2<T> {
}
