/*
 * Holds the GLSL source for the progress bar: the vertex stage scales the unit quad by size and
 * hangs it below the anchor, and the fragment stage fills the part left of progress with color and
 * the rest with opaque black.
 */
package alternativa.tanks.battle.scene3d.hud.supply.progress

import com.obraro.mobile.shaders.sources.ShaderProgramSources

enum class SupplyProgressProgramSources(
        override val vertex: String,
        override val fragment: String
) : ShaderProgramSources {

    /**
     * Each fragment takes the uniform color when its u is below progress and black otherwise, so
     * progress 0.4 colors the left 40% and progress 0 gives an all-black bar. Alpha is always 1,
     * so the bar is fully opaque.
     */
    SOURCE0(
        vertex  = """
                    #ifndef GL_FRAGMENT_PRECISION_HIGH
                    precision mediump float;
                    precision mediump int;
                    #else
                    precision highp float;
                    precision highp int;
                    #endif
                    uniform vec2 size;
                    uniform vec4 position;
                    attribute vec2 uv;
                    varying vec2 vUV;
                    void main(void) {
                    gl_Position = position;
                    gl_Position.xy = (gl_Position.xy + (uv * size));
                    gl_Position.y = (gl_Position.y - size.y);
                    vUV = uv;
                    }
                """.trimIndent(),
        fragment= """
                    #ifndef GL_FRAGMENT_PRECISION_HIGH
                    precision mediump float;
                    precision mediump int;
                    #else
                    precision highp float;
                    precision highp int;
                    #endif
                    uniform vec3 color;
                    uniform float progress;
                    varying vec2 vUV;
                    void main(void) {
                    gl_FragColor.xyz = color;
                    if ((vUV.x >= progress)) {
                    vec3 black  = vec3(0.0, 0.0, 0.0);
                    gl_FragColor.xyz = black;
                    }
                    float one  = 1.0;
                    gl_FragColor.w = one;
                    }
                """.trimIndent()
    );

    companion object {
        /**
         * SOURCE0 is the only program, so get always returns it.
         */
        fun get(): ShaderProgramSources = SOURCE0
    }
}
