/*
 * Holds eight GLSL vertex/fragment pairs for billboard sprites, one per combination of three
 * features, plus a lookup that turns the three flags into the matching pair. Every vertex shader
 * is the same: it pushes each vertex sideways along the camera's right axis and along its up axis
 * by the per-vertex size, so quads face the camera. The fragment shaders differ in three ways.
 * Alpha comes either from the color texture's w or from the red channel of a separate opacity
 * texture. A color multiplier and offset may be applied. Texels under a threshold may be
 * discarded. The caller must set the uniforms each pair declares before drawing.
 */
package tanks.material.paint.composedSprite

import com.obraro.mobile.shaders.sources.ShaderProgramSources

/**
 * Vertex math shared by all entries: with size (2, 3), uv (0, 0) gives uvI - origin = (-0.5, 0)
 * and offset (-1, 0), so that corner sits one unit left of vertex along cameraRight. For the same
 * size, uv (1, 1) gives (0.5, -1) times size = (1, -3), and subtracting offset.y * cameraUp puts
 * that corner one unit right and three units up. The vertex is therefore the bottom-center anchor.
 * Clip-space y is negated before output, and the fragment side samples at (u, 1 - v).
 */
enum class ComposedSpriteProgramSources(override val vertex: String, override val fragment: String) : ShaderProgramSources {

    /**
     * Plain variant: the texture color, with its alpha scaled by the alpha uniform; it declares no
     * threshold or color-transform uniforms.
     */
    SOURCE0(
        vertex = """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform vec3 cameraUp;
uniform mat4 mvp;
uniform vec3 cameraRight;
attribute vec2 uv;
attribute vec2 size;
attribute vec3 vertex;
varying vec2 vUV;
void main(void) {
vec2 origin  = vec2(0.5, 0.0);
vec2 uvI  = vec2(uv.x, -(uv.y));
vec3 offset  = vec3((size * (uvI - origin)), 0.0);
vec4 pos  = vec4(((vertex + (offset.x * cameraRight)) - (offset.y * cameraUp)), 1.0);
pos = (mvp * pos);
vUV = uv;
vec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);
gl_Position = r;
}""", fragment = """#ifndef GL_FRAGMENT_PRECISION_HIGH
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
float one  = 1.0;
vec2 uv  = vec2(vUV.x, (one - vUV.y));
color = texture2D(texture, uv);
color.w = (color.w * alpha);
gl_FragColor = color;
}"""
    ),

    /**
     * Adds the alpha test: a texel whose alpha is below alphaTestThreshold is discarded before
     * alpha is scaled, so the test uses the texture's own alpha, not the faded value.
     */
    SOURCE1(
        vertex = """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform vec3 cameraUp;
uniform mat4 mvp;
uniform vec3 cameraRight;
attribute vec2 uv;
attribute vec2 size;
attribute vec3 vertex;
varying vec2 vUV;
void main(void) {
vec2 origin  = vec2(0.5, 0.0);
vec2 uvI  = vec2(uv.x, -(uv.y));
vec3 offset  = vec3((size * (uvI - origin)), 0.0);
vec4 pos  = vec4(((vertex + (offset.x * cameraRight)) - (offset.y * cameraUp)), 1.0);
pos = (mvp * pos);
vUV = uv;
vec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);
gl_Position = r;
}""", fragment = """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform sampler2D texture;
uniform float alphaTestThreshold;
uniform float alpha;
varying vec2 vUV;
void main(void) {
vec4 color ;
float one  = 1.0;
vec2 uv  = vec2(vUV.x, (one - vUV.y));
color = texture2D(texture, uv);
if ((color.w < alphaTestThreshold)) {
discard;
}
color.w = (color.w * alpha);
gl_FragColor = color;
}"""
    ),

    /**
     * Adds the color transform: rgb becomes rgb * colorMultiplier + colorOffset, while alpha is
     * changed only by the alpha uniform.
     */
    SOURCE2(
        vertex = """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform vec3 cameraUp;
uniform mat4 mvp;
uniform vec3 cameraRight;
attribute vec2 uv;
attribute vec2 size;
attribute vec3 vertex;
varying vec2 vUV;
void main(void) {
vec2 origin  = vec2(0.5, 0.0);
vec2 uvI  = vec2(uv.x, -(uv.y));
vec3 offset  = vec3((size * (uvI - origin)), 0.0);
vec4 pos  = vec4(((vertex + (offset.x * cameraRight)) - (offset.y * cameraUp)), 1.0);
pos = (mvp * pos);
vUV = uv;
vec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);
gl_Position = r;
}""", fragment = """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform sampler2D texture;
uniform vec3 colorMultiplier;
uniform float alpha;
uniform vec3 colorOffset;
varying vec2 vUV;
void main(void) {
vec4 color ;
float one  = 1.0;
vec2 uv  = vec2(vUV.x, (one - vUV.y));
color = texture2D(texture, uv);
color.xyz = ((color.xyz * colorMultiplier) + colorOffset);
color.w = (color.w * alpha);
gl_FragColor = color;
}"""
    ),

    /**
     * Alpha test plus color transform; the discard runs first, so rejected texels never reach the
     * color math.
     */
    SOURCE3(
        vertex = """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform vec3 cameraUp;
uniform mat4 mvp;
uniform vec3 cameraRight;
attribute vec2 uv;
attribute vec2 size;
attribute vec3 vertex;
varying vec2 vUV;
void main(void) {
vec2 origin  = vec2(0.5, 0.0);
vec2 uvI  = vec2(uv.x, -(uv.y));
vec3 offset  = vec3((size * (uvI - origin)), 0.0);
vec4 pos  = vec4(((vertex + (offset.x * cameraRight)) - (offset.y * cameraUp)), 1.0);
pos = (mvp * pos);
vUV = uv;
vec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);
gl_Position = r;
}""", fragment = """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform sampler2D texture;
uniform vec3 colorMultiplier;
uniform float alphaTestThreshold;
uniform float alpha;
uniform vec3 colorOffset;
varying vec2 vUV;
void main(void) {
vec4 color ;
float one  = 1.0;
vec2 uv  = vec2(vUV.x, (one - vUV.y));
color = texture2D(texture, uv);
if ((color.w < alphaTestThreshold)) {
discard;
}
color.xyz = ((color.xyz * colorMultiplier) + colorOffset);
color.w = (color.w * alpha);
gl_FragColor = color;
}"""
    ),

    /**
     * Alpha-map variant: rgb comes from texture and alpha from the red channel of texture_opacity,
     * both sampled at the same flipped coordinate, so two samplers must be bound.
     */
    SOURCE4(
        vertex ="""#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform vec3 cameraUp;
uniform mat4 mvp;
uniform vec3 cameraRight;
attribute vec2 uv;
attribute vec2 size;
attribute vec3 vertex;
varying vec2 vUV;
void main(void) {
vec2 origin  = vec2(0.5, 0.0);
vec2 uvI  = vec2(uv.x, -(uv.y));
vec3 offset  = vec3((size * (uvI - origin)), 0.0);
vec4 pos  = vec4(((vertex + (offset.x * cameraRight)) - (offset.y * cameraUp)), 1.0);
pos = (mvp * pos);
vUV = uv;
vec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);
gl_Position = r;
}""",
        fragment = """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform sampler2D texture;
uniform sampler2D texture_opacity;
uniform float alpha;
varying vec2 vUV;
void main(void) {
vec4 color ;
float one  = 1.0;
vec2 uv  = vec2(vUV.x, (one - vUV.y));
color = vec4(texture2D(texture, uv).xyz, texture2D(texture_opacity, uv).x);
color.w = (color.w * alpha);
gl_FragColor = color;
}"""
    ),

    /**
     * Alpha-map variant with the alpha test applied to the opacity texture's value before the
     * alpha uniform scales it.
     */
    SOURCE5(
        vertex ="""#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform vec3 cameraUp;
uniform mat4 mvp;
uniform vec3 cameraRight;
attribute vec2 uv;
attribute vec2 size;
attribute vec3 vertex;
varying vec2 vUV;
void main(void) {
vec2 origin  = vec2(0.5, 0.0);
vec2 uvI  = vec2(uv.x, -(uv.y));
vec3 offset  = vec3((size * (uvI - origin)), 0.0);
vec4 pos  = vec4(((vertex + (offset.x * cameraRight)) - (offset.y * cameraUp)), 1.0);
pos = (mvp * pos);
vUV = uv;
vec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);
gl_Position = r;
}""",
        fragment = """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform sampler2D texture;
uniform float alphaTestThreshold;
uniform sampler2D texture_opacity;
uniform float alpha;
varying vec2 vUV;
void main(void) {
vec4 color ;
float one  = 1.0;
vec2 uv  = vec2(vUV.x, (one - vUV.y));
color = vec4(texture2D(texture, uv).xyz, texture2D(texture_opacity, uv).x);
if ((color.w < alphaTestThreshold)) {
discard;
}
color.w = (color.w * alpha);
gl_FragColor = color;
}"""
    ),

    /**
     * Alpha-map variant with the color transform applied to the rgb taken from texture; the
     * multiplier and offset leave the opacity channel untouched.
     */
    SOURCE6(
        vertex ="""#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform vec3 cameraUp;
uniform mat4 mvp;
uniform vec3 cameraRight;
attribute vec2 uv;
attribute vec2 size;
attribute vec3 vertex;
varying vec2 vUV;
void main(void) {
vec2 origin  = vec2(0.5, 0.0);
vec2 uvI  = vec2(uv.x, -(uv.y));
vec3 offset  = vec3((size * (uvI - origin)), 0.0);
vec4 pos  = vec4(((vertex + (offset.x * cameraRight)) - (offset.y * cameraUp)), 1.0);
pos = (mvp * pos);
vUV = uv;
vec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);
gl_Position = r;
}""",
        fragment = """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform sampler2D texture;
uniform vec3 colorMultiplier;
uniform sampler2D texture_opacity;
uniform float alpha;
uniform vec3 colorOffset;
varying vec2 vUV;
void main(void) {
vec4 color ;
float one  = 1.0;
vec2 uv  = vec2(vUV.x, (one - vUV.y));
color = vec4(texture2D(texture, uv).xyz, texture2D(texture_opacity, uv).x);
color.xyz = ((color.xyz * colorMultiplier) + colorOffset);
color.w = (color.w * alpha);
gl_FragColor = color;
}"""
    ),

    /**
     * All three features: opacity from texture_opacity, discard below the threshold, then color
     * transform and alpha scaling, in that order.
     */
    SOURCE7(
        vertex ="""#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform vec3 cameraUp;
uniform mat4 mvp;
uniform vec3 cameraRight;
attribute vec2 uv;
attribute vec2 size;
attribute vec3 vertex;
varying vec2 vUV;
void main(void) {
vec2 origin  = vec2(0.5, 0.0);
vec2 uvI  = vec2(uv.x, -(uv.y));
vec3 offset  = vec3((size * (uvI - origin)), 0.0);
vec4 pos  = vec4(((vertex + (offset.x * cameraRight)) - (offset.y * cameraUp)), 1.0);
pos = (mvp * pos);
vUV = uv;
vec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);
gl_Position = r;
}""",
        fragment = """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform sampler2D texture;
uniform vec3 colorMultiplier;
uniform float alphaTestThreshold;
uniform sampler2D texture_opacity;
uniform float alpha;
uniform vec3 colorOffset;
varying vec2 vUV;
void main(void) {
vec4 color ;
float one  = 1.0;
vec2 uv  = vec2(vUV.x, (one - vUV.y));
color = vec4(texture2D(texture, uv).xyz, texture2D(texture_opacity, uv).x);
if ((color.w < alphaTestThreshold)) {
discard;
}
color.xyz = ((color.xyz * colorMultiplier) + colorOffset);
color.w = (color.w * alpha);
gl_FragColor = color;
}"""
    );

    companion object {

        /**
         * Maps the flags to an entry as if they were bits: index = 4 for hasAlphaMap + 2 for
         * useColorTransform + 1 for alphaTest. For example, (true, false, true) gives 4 + 0 + 1 =
         * SOURCE5. The material passes its transparent flag as alphaTest.
         */
        operator fun get(hasAlphaMap: Boolean, useColorTransform: Boolean, alphaTest: Boolean): ShaderProgramSources {
            return when {
                // Each branch tests all three flags, so the order of the branches does not change
                // the result.
                !hasAlphaMap && !useColorTransform && !alphaTest -> SOURCE0
                !hasAlphaMap && !useColorTransform && alphaTest -> SOURCE1
                !hasAlphaMap && useColorTransform && !alphaTest -> SOURCE2
                !hasAlphaMap && useColorTransform && alphaTest -> SOURCE3
                hasAlphaMap && !useColorTransform && !alphaTest -> SOURCE4
                hasAlphaMap && !useColorTransform && alphaTest -> SOURCE5
                hasAlphaMap && useColorTransform && !alphaTest -> SOURCE6
                hasAlphaMap && useColorTransform && alphaTest -> SOURCE7
                else -> throw IllegalArgumentException()
            }
        }
    }


}
