/*
 * Holds two GLSL program pairs for segment strips that differ only in where fragment alpha comes
 * from. The shared vertex shader passes local y through for clipping. It maps x and y to UVs by
 * dividing by planeSize and subtracting uvOffset, then negates clip-space y. Both fragment shaders
 * discard fragments above segLength and scale alpha by the alpha uniform.
 */
package alternativa.tanks.battle.weapons.effects.segment

import com.obraro.mobile.shaders.sources.ShaderProgramSources

import org.intellij.lang.annotations.Language

/**
 * Each constant supplies its vertex and fragment text through the ShaderProgramSources properties.
 */
internal enum class SegmentProgramSources(
    override val vertex: String,
    override val fragment: String
): ShaderProgramSources {
    /**
     * Alpha comes from the diffuse texture's own alpha channel. Worked UV: with planeSize.x 20 and
     * uvOffset.x 0.5, x from -10 to 10 gives u from -1 to 0.
     */
    SOURCE0(
        vertex = @Language("GLSL") """
#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform mat4 mvp;
uniform vec2 uvOffset;
uniform vec2 planeSize;
attribute vec3 vertex;
varying vec2 vUVModified;
varying float vPosition;
void main(void) {
vec4 pos  = vec4(vertex, 1.0);
vPosition = vertex.y;
pos = (mvp * pos);
vUVModified = ((vertex.xy / planeSize) - uvOffset);
vec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);
gl_Position = r;
}""".trimIndent(),
        fragment = @Language("GLSL") """
#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform float segLength;
uniform sampler2D diffuseTexture;
uniform float alpha;
varying vec2 vUVModified;
varying float vPosition;
void main(void) {
if ((vPosition > segLength)) {
discard;
}
vec4 color ;
color = texture2D(diffuseTexture, vUVModified);
color.w = (color.w * alpha);
gl_FragColor = color;
}""".trimIndent()
    ),
    /**
     * RGB comes from diffuseTexture, and alpha comes from the red channel of
     * diffuseTexture_opacity.
     */
    SOURCE1(
        vertex = @Language("GLSL") """
#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform mat4 mvp;
uniform vec2 uvOffset;
uniform vec2 planeSize;
attribute vec3 vertex;
varying vec2 vUVModified;
varying float vPosition;
void main(void) {
vec4 pos  = vec4(vertex, 1.0);
vPosition = vertex.y;
pos = (mvp * pos);
vUVModified = ((vertex.xy / planeSize) - uvOffset);
vec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);
gl_Position = r;
}""".trimIndent(),
        fragment = @Language("GLSL") """
#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform float segLength;
uniform sampler2D diffuseTexture;
uniform sampler2D diffuseTexture_opacity;
uniform float alpha;
varying vec2 vUVModified;
varying float vPosition;
void main(void) {
if ((vPosition > segLength)) {
discard;
}
vec4 color ;
color = vec4(texture2D(diffuseTexture, vUVModified).xyz, texture2D(diffuseTexture_opacity, vUVModified).x);
color.w = (color.w * alpha);
gl_FragColor = color;
}""".trimIndent()
    );

    companion object {
        /**
         * false selects SOURCE0 and true selects SOURCE1, matching the texture.hasAlphaMap value
         * that SegmentMaterial passes in.
         */
        operator fun get(hasAlphaMap: Boolean): ShaderProgramSources = when(hasAlphaMap) {
            false -> SOURCE0
            true -> if (hasAlphaMap) SOURCE1 else throw IllegalArgumentException()
        }
    }
}
