/*
 * Holds the GLSL pair for the glow. The vertex shader stretches the unit quad down and right from
 * the given top-left corner. The fragment shader fades alpha with distance from the quad center.
 */
package alternativa.tanks.battle.scene3d.hud.glow

import com.obraro.mobile.shaders.sources.ShaderProgramSources

enum class GlowProgramSources(
        override val vertex: String,
        override val fragment: String
) : ShaderProgramSources {

    /**
     * Alpha is 0.5 minus the distance to the center in uv: 0.5 at the center, 0 at edge midpoints
     * and about -0.21 at corners. The vertex shader subtracts size.y because uv y = 1 sits at the
     * given top edge.
     */
    SOURCE0(
            """#ifndef GL_FRAGMENT_PRECISION_HIGH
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
}""",
            """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform vec3 color;
varying vec2 vUV;
void main(void) {
gl_FragColor.xyz = color;
vec2 center  = vec2(0.5, 0.5);
float distance ;
distance = length((vUV - center));
gl_FragColor.w = (center.x - distance);
}"""
    );

    companion object {
        /**
         * Always returns SOURCE0, the only variant.
         */
        fun get(): ShaderProgramSources = SOURCE0
    }

}
