/*
 * GLSL vertex and fragment sources for the decal material, one entry without and one with a
 * separate opacity texture, chosen by get. Both vertex shaders pass uv and a linear depth vZ. Both
 * fragment shaders scale the texel alpha by three factors: how closely vZ matches the stored
 * depth, a fade over window depth, and the object alpha.
 */
package alternativa.engine3d.materials.decal

import com.obraro.mobile.shaders.sources.ShaderProgramSources

enum class DecalProgramSources(override val vertex: String, override val fragment: String) :
    ShaderProgramSources {

    /**
     * Alpha comes from the color texture. The vertex shader flips clip y and sets vZ by clamping
     * clip z to near..far and rescaling it, so near 1, far 101 and z 51 give 0.5. In the fragment
     * shader the alpha factor is 1 while the depth difference is at most 0.002 and falls linearly
     * to 0 at 0.003, so a delta of 0.0025 gives 0.5. The depth term is 1 below window z 0.98 and 0
     * above 0.99.
     */
    SOURCE0(
        """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform mat4 mvp;
uniform float near;
uniform float far;
attribute vec2 uv;
attribute vec3 vertex;
varying vec2 vUV;
varying float vZ;
void main(void) {
vec4 inp  = vec4(vertex, 1.0);
vec4 pos ;
pos = (mvp * inp);
vUV = uv;
pos.y = -(pos.y);
gl_Position = pos;
vZ = ((clamp(pos.z, near, far) - near) / (far - near));
}""",
        """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform sampler2D texture;
uniform sampler2D depthTexture;
uniform vec2 screenSize;
uniform float alpha;
varying vec2 vUV;
varying float vZ;
void main(void) {
float mmin  = 0.98;
float mmax  = 0.99;
float depth  = (1.0 - ((clamp(gl_FragCoord.z, mmin, mmax) - mmin) / (mmax - mmin)));
vec4 color ;
color = texture2D(texture, vUV);
float z  = texture2D(depthTexture, (gl_FragCoord.xy / screenSize)).x;
float delta  = abs((z - vZ));
color.w = (((color.w * max((1.0 - (max((delta - 0.002), 0.0) * 1000.0)), 0.0)) * depth) * alpha);
gl_FragColor = color;
}"""
    ),

    /**
     * Uses the same math as SOURCE0, but rgb comes from texture and alpha from the x channel of
     * texture_opacity, sampled at the same uv.
     */
    SOURCE1(
        """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform mat4 mvp;
uniform float near;
uniform float far;
attribute vec2 uv;
attribute vec3 vertex;
varying vec2 vUV;
varying float vZ;
void main(void) {
vec4 inp  = vec4(vertex, 1.0);
vec4 pos ;
pos = (mvp * inp);
vUV = uv;
pos.y = -(pos.y);
gl_Position = pos;
vZ = ((clamp(pos.z, near, far) - near) / (far - near));
}""",
        """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform sampler2D texture;
uniform sampler2D depthTexture;
uniform vec2 screenSize;
uniform sampler2D texture_opacity;
uniform float alpha;
varying vec2 vUV;
varying float vZ;
void main(void) {
float mmin  = 0.98;
float mmax  = 0.99;
float depth  = (1.0 - ((clamp(gl_FragCoord.z, mmin, mmax) - mmin) / (mmax - mmin)));
vec4 color ;
color = vec4(texture2D(texture, vUV).xyz, texture2D(texture_opacity, vUV).x);
float z  = texture2D(depthTexture, (gl_FragCoord.xy / screenSize)).x;
float delta  = abs((z - vZ));
color.w = (((color.w * max((1.0 - (max((delta - 0.002), 0.0) * 1000.0)), 0.0)) * depth) * alpha);
gl_FragColor = color;
}"""
    );

    companion object {

        /**
         * Maps false to SOURCE0 and true to SOURCE1.
         */
        operator fun get(hasAlphaMap: Boolean): ShaderProgramSources {
            if (!hasAlphaMap) return SOURCE0
            if (hasAlphaMap) return SOURCE1

            throw IllegalArgumentException()
        }
    }
}
