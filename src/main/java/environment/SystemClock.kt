/*
 * Returns wall-clock milliseconds from System.currentTimeMillis through an instance method rather
 * than a static call.
 */
package environment

class SystemClock {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
