/*
 * Holds the GLSL source for the supply background: the vertex stage places a unit quad below the
 * top-left anchor, and the fragment stage draws a dark gray that fades out upward and toward both
 * sides, with a lighter gray band at the bottom whose height is set by cooldown.
 */
package alternativa.tanks.battle.scene3d.hud.supply

import com.obraro.mobile.shaders.sources.ShaderProgramSources

internal enum class SupplyProgramSources(
        override val vertex: String,
        override val fragment: String
) : ShaderProgramSources {

    /**
     * Subtracting size.y hangs the quad down from the anchor, so v=0 sits at the bottom. Alpha is
     * (1 - v) * (1 - u^4): at u=0.5, v=0 it is 0.9375, and at u=±1 it is 0. With cooldown 0.3, the
     * bottom 30% turns light gray.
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
                    attribute vec2 vertex;
                    varying vec2 vUV;
                    void main(void) {
                    gl_Position = position;
                    gl_Position.xy = (gl_Position.xy + (vertex * size));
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
                    uniform float cooldown;
                    varying vec2 vUV;
                    void main(void) {
                    float one  = 1.0;
                    float alpha ;
                    alpha = ((one - vUV.y) * (one - (((vUV.x * vUV.x) * vUV.x) * vUV.x)));
                    vec4 color  = vec4(0.2, 0.2, 0.2, alpha);
                    if ((vUV.y < cooldown)) {
                    vec3 white  = vec3(0.6, 0.6, 0.6);
                    color.xyz = white;
                    }
                    gl_FragColor = color;
                    }
                """.trimIndent()
    );

    companion object {
        /**
         * SOURCE0 is the only entry, so every caller gets the same program.
         */
        fun get(): ShaderProgramSources = SOURCE0
    }
}
