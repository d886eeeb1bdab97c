package gl.attributes

import android.opengl.GLES20
import shader.GlAttributeBase

/**
 * Abstract class to represent vertex attributes of a model
 * @param T defines how attribute buffer is formed
 * @param name defines the attribute name used in vertex shader
 */
abstract class GlAttribute<T>(name: String) : GlAttributeBase<T>(name) {
    /**
     * Find the location(id) of this attribute in vertex shader
     * @return Location of the attribute, or -1 if it is not found
     */
    override fun getAttribLocation(): Int {
        // Needs a linked program and a current GL context; it returns -1 when the name is absent
        // or inactive in the shader.
        return GLES20.glGetAttribLocation(program, name)
    }

    /**
     * Checks whether this attribute is bind to program
     */
    override fun checkLocation() {
        // The program is checked before the location, because a missing attribute is only
        // meaningful once a program exists.
        if (program == -1) throw RuntimeException("Invalid program")
        if (location == -1) throw RuntimeException("Attribute name: $name is not found!")
    }
}
