// Stand-in for the cache type that Compose's typeface request cache holds, keyed by request.
package cache;

public final class KeyValueCache<K, V> {
}
