// Stand-in for kotlinx.collections.immutable's PersistentMap.Builder under its R8 name: the
// mutable map that batches changes.
package c0

interface f_2<K, V> : MutableMap<K, V>
