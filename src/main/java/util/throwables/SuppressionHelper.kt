package util.throwables

import java.lang.reflect.InvocationTargetException

/**
 * Utility class to provide a way to use addSuppressed and getSuppressed methods
 * through reflection when they are available
 */
open class SuppressionHelper {
    /**
     * Holds the reflected addSuppressed and getSuppressed methods, or null when not found
     */
    object ReflectionCache {
        /**
         * Holds an instance of addSuppresed method if exists
         */
        val addSuppressedMethod = Throwable::class.java.methods
            .firstOrNull {
                // The exact single Throwable parameter is matched so that no other overload with
                // the same name is picked.
                it.name == "addSuppressed" &&
                        it.parameterTypes.size == 1 &&
                        it.parameterTypes[0] == Throwable::class.java
            }

        /**
         * Holds an instance of getSuppresed method if exists
         */
        val getSuppressedMethod = Throwable::class.java.methods
            .firstOrNull {
                // Matching by name alone is enough because this getter takes no parameters.
                it.name == "getSuppressed"
            }
    }

    /**
     * Method to use addSuppresed if exists
     * @param exception to connect with cause
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // When the method was not found, this does nothing, and the exception is not attached.
        ReflectionCache.addSuppressedMethod?.invoke(cause, exception)
    }

    /**
     * Method to use getSuppresed method if exists otherwise returns empty list
     * Returns the exceptions that were suppressed in order to deliver this one,
     * or an empty list when none are available
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    open fun getSuppressed(exception: Throwable): List<Throwable> {
        // The lookup runs once, when ReflectionCache is first used, and is reused by every call.
        val func = ReflectionCache.getSuppressedMethod
        return if (func != null) {
            (func.invoke(exception) as Array<Throwable>?)?.asList().orEmpty()
        } else emptyList()
    }
}
