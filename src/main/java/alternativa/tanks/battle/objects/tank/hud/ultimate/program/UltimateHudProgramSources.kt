/*
 * Holds the GLSL ES vertex and fragment sources of the radial progress shader, one pair per
 * texture format, and picks a pair by whether an alpha map is present. Both pairs use the same
 * vertex shader and the same angle logic and differ only in how the fragment color and alpha are
 * read. The vertex shader places the quad from the position and size uniforms. The fragment shader
 * then chooses, for each pixel, between the charged and the empty texture by comparing the pixel's
 * angle with progress. High precision is used only where GL_FRAGMENT_PRECISION_HIGH is defined;
 * otherwise medium precision is used.
 */
package alternativa.tanks.battle.objects.tank.hud.ultimate.program

import com.obraro.mobile.shaders.sources.ShaderProgramSources

/**
 * Each constant supplies its program text through the ShaderProgramSources vertex and fragment
 * properties. trimMargin strips the leading whitespace and the bar from every line.
 */
enum class UltimateHudProgramSources(
    override val vertex: String,
    override val fragment: String
) : ShaderProgramSources {
    /**
     * A vertex at (0, 1) lands exactly on position, so the quad hangs below its top-left corner,
     * and texture v is flipped as 1 - vertex.y. The fragment shader remaps atan(y/x) to 0..2π. For
     * example, corner (-0.5, 0.5) gives π/2 + π/4 ≈ 2.36 and corner (0.5, 0.5) gives 3π/2 - π/4 ≈
     * 3.93. Pixels whose angle is below progress use the charged texture. Color is divided by
     * alpha to undo premultiplication, where alpha is non-zero.
     */
    SOURCE0(
        vertex = """#ifndef GL_FRAGMENT_PRECISION_HIGH
            |precision mediump float;
            |precision mediump int;
            |#else
            |precision highp float;
            |precision highp int;
            |#endif
            |uniform vec2 size;
            |uniform vec4 position;
            |attribute vec2 uv;
            |attribute vec2 vertex;
            |varying vec2 vUV;
            |varying vec2 vPoint;
            |void main(void) {
            |gl_Position = position;
            |vec2 shift  = vec2(0.0, size.y);
            |gl_Position.xy = (gl_Position.xy + ((vertex * size) - shift));
            |vUV = vertex;
            |vUV.y = (-(vUV.y) + 1.0);
            |vPoint = uv;
            |}""".trimMargin(),
        fragment = """#ifndef GL_FRAGMENT_PRECISION_HIGH
            |precision mediump float;
            |precision mediump int;
            |#else
            |precision highp float;
            |precision highp int;
            |#endif
            |uniform sampler2D emptyTexture;
            |uniform sampler2D chargedTexture;
            |uniform float progress;
            |varying vec2 vUV;
            |varying vec2 vPoint;
            |void main(void) {
            |vec4 color ;
            |float angle  = atan((vPoint.y / vPoint.x));
            |if ((vPoint.x < 0.0)) {
            |angle = ((angle - 1.5707964) * -1.0);
            |}
            |else {
            |angle = (4.712389 - angle);
            |}
            |if ((angle < progress)) {
            |color = texture2D(chargedTexture, vUV);
            |if (color.w > 0.0) color.xyz = (color.xyz / color.w);
            |}
            |else {
            |color = texture2D(emptyTexture, vUV);
            |if (color.w > 0.0) color.xyz = (color.xyz / color.w);
            |}
            |gl_FragColor = color;
            |}""".trimMargin()
    ),
    /**
     * Differs from SOURCE0 only in the fragment shader: RGB comes from the main texture and alpha
     * from the red channel of the matching _opacity sampler, with no division by alpha. The sweep
     * is the same in vPoint terms: the angle starts at 0 toward negative y, is π/2 at negative x
     * and π toward positive y, then passes 3π/2 at positive x and ends at 2π back toward negative
     * y.
     */
    SOURCE1(
        vertex = """#ifndef GL_FRAGMENT_PRECISION_HIGH
            |precision mediump float;
            |precision mediump int;
            |#else
            |precision highp float;
            |precision highp int;
            |#endif
            |uniform vec2 size;
            |uniform vec4 position;
            |attribute vec2 uv;
            |attribute vec2 vertex;
            |varying vec2 vUV;
            |varying vec2 vPoint;
            |void main(void) {
            |gl_Position = position;
            |vec2 shift  = vec2(0.0, size.y);
            |gl_Position.xy = (gl_Position.xy + ((vertex * size) - shift));
            |vUV = vertex;
            |vUV.y = (-(vUV.y) + 1.0);
            |vPoint = uv;
            |}""".trimMargin(),
        fragment = """#ifndef GL_FRAGMENT_PRECISION_HIGH
            |precision mediump float;
            |precision mediump int;
            |#else
            |precision highp float;
            |precision highp int;
            |#endif
            |uniform sampler2D emptyTexture;
            |uniform sampler2D chargedTexture;
            |uniform float progress;
            |uniform sampler2D chargedTexture_opacity;
            |uniform sampler2D emptyTexture_opacity;
            |varying vec2 vUV;
            |varying vec2 vPoint;
            |void main(void) {
            |vec4 color ;
            |float angle  = atan((vPoint.y / vPoint.x));
            |if ((vPoint.x < 0.0)) {
            |angle = ((angle - 1.5707964) * -1.0);
            |}
            |else {
            |angle = (4.712389 - angle);
            |}
            |if ((angle < progress)) {
            |color = vec4(texture2D(chargedTexture, vUV).xyz, texture2D(chargedTexture_opacity, vUV).x);
            |}
            |else {
            |color = vec4(texture2D(emptyTexture, vUV).xyz, texture2D(emptyTexture_opacity, vUV).x);
            |}
            |gl_FragColor = color;
            |}""".trimMargin()
    ),
    ;

    companion object {
        /**
         * Maps false to SOURCE0 and true to SOURCE1. UltimateProgressMaterial passes true when
         * either cell texture has an alpha map.
         */
        operator fun get(hasAlphaMap: Boolean): ShaderProgramSources = when (hasAlphaMap) {
            false -> SOURCE0
            true -> SOURCE1
            else -> throw IllegalArgumentException()
        }
    }
}
