package cosplay.ai.videomaker.gles.shader.filter.pack

/**
 * Stand-in for a filter pack of the GL slideshow (its shaders are not in this build): a named
 * colour transform, as a 4x5 colour matrix, that the composer stand-in draws a scene through.
 */
class PackFilter(val name: String, val colorMatrix: FloatArray)
