package cl

object DimensionUtils {
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
}
