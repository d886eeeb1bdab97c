/*
 * Declares a final class with an empty body implementing e_2 over Object.
 */
package kotlinx.coroutines.flow;

/**
 * Declares no members of its own, so it has only the implicit constructor.
 */
public final class q_2 implements kotlinx.coroutines.flow.e_2<java.lang.Object>{
}
