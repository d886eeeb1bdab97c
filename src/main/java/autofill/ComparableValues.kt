package autofill

class ComparableValues {
    // Any two instances compare as equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Objects of any other type are never equal to an instance.
        if (other !is ComparableValues) return false
        return true
    }

    override fun hashCode(): Int = javaClass.hashCode()
}
