package gl.attributes

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Class to create a float attribute with a value
 * so they can be set to shader when OpenGL context is ready
 *
 * @param vertices [FloatArray] to use buffer
 * @param componentCount Count of values per a vertex
 */
class GlFloatAttribute(name: String, val vertices: FloatArray, val componentCount: Int) :
    GlAttribute<FloatArray>(name) {
    /**
     * Values are assigned to [FloatBuffer] to use with OpenGL
     */
    val buffer: FloatBuffer = ByteBuffer.allocateDirect(vertices.size * Float.SIZE_BYTES)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .put(vertices).apply { position(0) }

    /**
     * Binds this float vertex attribute to program with buffer when OpenGL context is ready
     */
    fun bindToProgram() {
        // Enabling or pointing at location -1 is a GL error, so the location is validated first.
        checkLocation()
        GLES20.glEnableVertexAttribArray(location)
        checkLocation()
        // The stride is one tightly packed vertex; for example, componentCount 3 gives 3 * 4 = 12
        // bytes.
        GLES20.glVertexAttribPointer(
            location, componentCount,
            GLES20.GL_FLOAT, false,
            componentCount * Float.SIZE_BYTES, buffer
        )

    }
}
