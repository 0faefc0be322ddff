/*
 * GLSL sources for the single textured HUD program returned by get. The vertex shader places each
 * uv corner at position plus uv times size, shifted down by size.y, and remaps v with
 * yOrientation.
 */
package alternativa.engine3d.materials.hud

import com.obraro.mobile.shaders.sources.ShaderProgramSources

enum class TexturedHudProgramSources(override val vertex: String, override val fragment: String) :
    ShaderProgramSources {

    /**
     * The fragment shader divides rgb by alpha when alpha is above zero, undoing
     * premultiplication, so texel (0.25, 0.25, 0.25, 0.5) becomes rgb 0.5 before its alpha is
     * scaled by the alpha uniform. Texels with zero alpha keep their rgb.
     */
    SOURCE0(
        """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform vec2 yOrientation;
uniform vec2 size;
uniform vec4 position;
attribute vec2 uv;
varying vec2 vUV;
void main(void) {
gl_Position = position;
vec2 shift  = vec2(0.0, size.y);
gl_Position.xy = (gl_Position.xy + ((uv * size) - shift));
vUV = uv;
vUV.y = ((vUV.y * yOrientation.x) + yOrientation.y);
}""",
        """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform sampler2D texture;
uniform float alpha;
varying vec2 vUV;
void main(void) {
vec4 color ;
color = texture2D(texture, vUV);
if (color.w > 0.0) color.xyz = (color.xyz / color.w);
color.w = (color.w * alpha);
gl_FragColor = color;
}"""
    );

    companion object {

        fun get(): ShaderProgramSources {
            return SOURCE0
        }
    }
}
