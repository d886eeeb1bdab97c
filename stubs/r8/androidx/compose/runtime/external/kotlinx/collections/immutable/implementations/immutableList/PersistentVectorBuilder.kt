// Stand-in for the builder type of kotlinx immutable collections as shaded in Compose runtime
// (not in the build): the mutable list that collections.PersistentList.builder() gives.
package androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList

interface PersistentVectorBuilder<E> : MutableList<E>
