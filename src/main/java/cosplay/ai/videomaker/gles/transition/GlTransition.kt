/*
 * Stores a transition as a GLSL snippet plus a name and a length. fragmentShader pastes the
 * snippet into the body of transition, which main calls for every pixel at vTextureCoord. The
 * helper functions sample the outgoing slide from the sampler named from and the incoming one from
 * to. Subclasses only choose the snippet and the duration; the hold snippet ignores both progress
 * and the incoming slide.
 */
package cosplay.ai.videomaker.gles.transition

/**
 * A transition between two slides, written as the body of a GLSL function
 * `vec4 transition(vec2 uv)` that may call `getFromColor(uv)`, `getToColor(uv)` and read the
 * uniform `progress` (0 to 1). [duration] is how long it runs, in milliseconds.
 */
open class GlTransition(
    val name: String,
    val source: String,
    val duration: Long = DEFAULT_DURATION
) {
    /** The fragment shader that draws this transition. */
    fun fragmentShader(): String = """
        precision mediump float;
        varying vec2 vTextureCoord;
        uniform sampler2D from;
        uniform sampler2D to;
        uniform float progress;
        vec4 getFromColor(vec2 uv) { return texture2D(from, uv); }
        vec4 getToColor(vec2 uv) { return texture2D(to, uv); }
        vec4 transition(vec2 uv) {
        $source
        }
        void main() { gl_FragColor = transition(vTextureCoord); }
    """.trimIndent()

    companion object {
        // Used when a subclass passes no duration, as fade and slide do, so both run for 500 ms.
        const val DEFAULT_DURATION = 500L
    }
}

/** Cross-fades from one slide to the next. */
class FadeTransition : GlTransition("fade", "return mix(getFromColor(uv), getToColor(uv), progress);")

/** Pushes the next slide in from the right. */
class SlideTransition : GlTransition(
    "slide",
    """
    vec2 p = uv + vec2(progress, 0.0);
    return p.x < 1.0 ? getFromColor(p) : getToColor(p - vec2(1.0, 0.0));
    """.trimIndent()
)

/** Keeps showing the current slide for [holdDuration] milliseconds. */
class HoldTransition(holdDuration: Int) : GlTransition("hold", "return getFromColor(uv);", holdDuration.toLong())
