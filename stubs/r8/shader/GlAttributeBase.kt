// Stand-in for the GL helper base of vertex attributes: holds the attribute name, the program it
// belongs to and the location looked up once the program is set.
package shader

abstract class GlAttributeBase<T>(val name: String) {
    var location: Int = -1
        private set

    var program: Int = -1
        set(value) {
            field = value
            location = if (value == -1) -1 else getAttribLocation()
        }

    abstract fun getAttribLocation(): Int

    abstract fun checkLocation()
}
