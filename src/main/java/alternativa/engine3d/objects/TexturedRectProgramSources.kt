/*
 * Holds four GLSL shader pairs for the textured HUD quad, one for each combination of horizontal
 * and vertical mirroring. All four share the same position math and the same fragment shader; they
 * differ only in how the vertex shader turns the uv attribute into the vUV varying. The companion
 * get maps the two mirror flags to a variant. Every pair expects the uniforms screenSize,
 * sizeInPixels, matrix, alpha and texture, and the attribute uv.
 */
package alternativa.engine3d.objects

import com.obraro.mobile.shaders.sources.ShaderProgramSources

/**
 * Each constant supplies its vertex and fragment source strings through the interface's
 * properties. Both strings open with the same preamble: when GL_FRAGMENT_PRECISION_HIGH is
 * defined, float and int use highp, otherwise mediump. In the fragment shader, a texel of (0.4,
 * 0.2, 0.0, 0.5) with an alpha uniform of 0.8 becomes (0.8, 0.4, 0.0) after dividing by 0.5. Its
 * alpha becomes 0.5 × 0.8 = 0.4.
 */
enum class TexturedRectProgramSources(override val vertex: String, override val fragment: String) : ShaderProgramSources {

    /**
     * No mirroring: texture coordinates pass through unchanged. In every variant the position
     * pipeline is the same. uv times sizeInPixels gives a pixel position, and the matrix places it
     * on screen. Dividing by screenSize maps it to 0..1, and "* 2 - 1" maps that to -1..1. Y is
     * negated so that pixel y grows downward. Example: on an 800×600 screen, pixel (400, 150)
     * becomes (0.5, 0.25), then (0, -0.5), and after the flip it is (0, 0.5). The fragment shader
     * divides the texel colour by its own alpha, undoing premultiplication, so the alpha uniform
     * scales only opacity and not the colour. When the texture alpha is 0, the division is
     * skipped.
     */
    SOURCE0(
            vertex = "" +
                    "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
                    "precision mediump float;\n" +
                    "precision mediump int;\n" +
                    "#else\n" +
                    "precision highp float;\n" +
                    "precision highp int;\n" +
                    "#endif\n" +
                    "uniform vec2 sizeInPixels;\n" +
                    "uniform mat3 matrix;\n" +
                    "uniform vec2 screenSize;\n" +
                    "attribute vec2 uv;\n" +
                    "varying vec2 vUV;\n" +
                    "void main(void) {\n" +
                    "vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);\n" +
                    "vec3 pos  = vec3((uv * sizeInPixels), 1.0);\n" +
                    "vec2 normalized  = ((matrix * pos).xy / screenSize);\n" +
                    "vec2 devicePos  = ((normalized * 2.0) - one.xy);\n" +
                    "devicePos.y = -(devicePos.y);\n" +
                    "vec4 p  = vec4(devicePos, 0.0, 1.0);\n" +
                    "gl_Position = p;\n" +
                    "vUV = uv;\n" +
                    "}",
            fragment = "" +
                    "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
                    "precision mediump float;\n" +
                    "precision mediump int;\n" +
                    "#else\n" +
                    "precision highp float;\n" +
                    "precision highp int;\n" +
                    "#endif\n" +
                    "uniform sampler2D texture;\n" +
                    "uniform float alpha;\n" +
                    "varying vec2 vUV;\n" +
                    "void main(void) {\n" +
                    "vec4 color ;\n" +
                    "color = texture2D(texture, vUV);\n" +
                    "if (color.w > 0.0) color.xyz = (color.xyz / color.w);\n" +
                    "color.w = (color.w * alpha);\n" +
                    "gl_FragColor = color;\n" +
                    "}"
    ),

    /**
     * Vertical mirror: vUV.y is 1 - uv.y, while x passes through unchanged. The corner at uv (0,
     * 0), which is local pixel (0, 0) of the rectangle, samples the texture at (0, 1), and the
     * corner at uv (0, 1) samples (0, 0). Vertex positions are untouched, so the quad covers the
     * same pixels as SOURCE0 and only the image is flipped top to bottom. get chooses this variant
     * when mirrorY is set and mirrorX is not.
     */
    SOURCE1(
            vertex = "" +
                    "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
                    "precision mediump float;\n" +
                    "precision mediump int;\n" +
                    "#else\n" +
                    "precision highp float;\n" +
                    "precision highp int;\n" +
                    "#endif\n" +
                    "uniform vec2 sizeInPixels;\n" +
                    "uniform mat3 matrix;\n" +
                    "uniform vec2 screenSize;\n" +
                    "attribute vec2 uv;\n" +
                    "varying vec2 vUV;\n" +
                    "void main(void) {\n" +
                    "vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);\n" +
                    "vec3 pos  = vec3((uv * sizeInPixels), 1.0);\n" +
                    "vec2 normalized  = ((matrix * pos).xy / screenSize);\n" +
                    "vec2 devicePos  = ((normalized * 2.0) - one.xy);\n" +
                    "devicePos.y = -(devicePos.y);\n" +
                    "vec4 p  = vec4(devicePos, 0.0, 1.0);\n" +
                    "gl_Position = p;\n" +
                    "vUV.x = uv.x;\n" +
                    "vUV.y = (1.0 - uv.y);\n" +
                    "}",
            fragment = "" +
                    "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
                    "precision mediump float;\n" +
                    "precision mediump int;\n" +
                    "#else\n" +
                    "precision highp float;\n" +
                    "precision highp int;\n" +
                    "#endif\n" +
                    "uniform sampler2D texture;\n" +
                    "uniform float alpha;\n" +
                    "varying vec2 vUV;\n" +
                    "void main(void) {\n" +
                    "vec4 color ;\n" +
                    "color = texture2D(texture, vUV);\n" +
                    "if (color.w > 0.0) color.xyz = (color.xyz / color.w);\n" +
                    "color.w = (color.w * alpha);\n" +
                    "gl_FragColor = color;\n" +
                    "}"
    ),

    /**
     * Horizontal mirror: vUV.x is 1 - uv.x, while y passes through unchanged. The corner at uv (1,
     * 0) samples (0, 0), so the texture's left and right columns swap inside the same quad. get
     * chooses this variant when mirrorX is set and mirrorY is not.
     */
    SOURCE2(
            vertex = "" +
                    "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
                    "precision mediump float;\n" +
                    "precision mediump int;\n" +
                    "#else\n" +
                    "precision highp float;\n" +
                    "precision highp int;\n" +
                    "#endif\n" +
                    "uniform vec2 sizeInPixels;\n" +
                    "uniform mat3 matrix;\n" +
                    "uniform vec2 screenSize;\n" +
                    "attribute vec2 uv;\n" +
                    "varying vec2 vUV;\n" +
                    "void main(void) {\n" +
                    "vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);\n" +
                    "vec3 pos  = vec3((uv * sizeInPixels), 1.0);\n" +
                    "vec2 normalized  = ((matrix * pos).xy / screenSize);\n" +
                    "vec2 devicePos  = ((normalized * 2.0) - one.xy);\n" +
                    "devicePos.y = -(devicePos.y);\n" +
                    "vec4 p  = vec4(devicePos, 0.0, 1.0);\n" +
                    "gl_Position = p;\n" +
                    "vUV.x = (1.0 - uv.x);\n" +
                    "vUV.y = uv.y;\n" +
                    "}",
            fragment = "" +
                    "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
                    "precision mediump float;\n" +
                    "precision mediump int;\n" +
                    "#else\n" +
                    "precision highp float;\n" +
                    "precision highp int;\n" +
                    "#endif\n" +
                    "uniform sampler2D texture;\n" +
                    "uniform float alpha;\n" +
                    "varying vec2 vUV;\n" +
                    "void main(void) {\n" +
                    "vec4 color ;\n" +
                    "color = texture2D(texture, vUV);\n" +
                    "if (color.w > 0.0) color.xyz = (color.xyz / color.w);\n" +
                    "color.w = (color.w * alpha);\n" +
                    "gl_FragColor = color;\n" +
                    "}"
    ),

    /**
     * Both axes mirrored: u and v are each replaced by 1 minus their value. So uv (0, 0) samples
     * (1, 1) and uv (1, 0) samples (0, 1), which equals turning the image half a turn inside the
     * unchanged quad. get chooses this variant when both flags are set.
     */
    SOURCE3(
            vertex = "" +
                    "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
                    "precision mediump float;\n" +
                    "precision mediump int;\n" +
                    "#else\n" +
                    "precision highp float;\n" +
                    "precision highp int;\n" +
                    "#endif\n" +
                    "uniform vec2 sizeInPixels;\n" +
                    "uniform mat3 matrix;\n" +
                    "uniform vec2 screenSize;\n" +
                    "attribute vec2 uv;\n" +
                    "varying vec2 vUV;\n" +
                    "void main(void) {\n" +
                    "vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);\n" +
                    "vec3 pos  = vec3((uv * sizeInPixels), 1.0);\n" +
                    "vec2 normalized  = ((matrix * pos).xy / screenSize);\n" +
                    "vec2 devicePos  = ((normalized * 2.0) - one.xy);\n" +
                    "devicePos.y = -(devicePos.y);\n" +
                    "vec4 p  = vec4(devicePos, 0.0, 1.0);\n" +
                    "gl_Position = p;\n" +
                    "vUV.x = (1.0 - uv.x);\n" +
                    "vUV.y = (1.0 - uv.y);\n" +
                    "}",
            fragment = "" +
                    "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
                    "precision mediump float;\n" +
                    "precision mediump int;\n" +
                    "#else\n" +
                    "precision highp float;\n" +
                    "precision highp int;\n" +
                    "#endif\n" +
                    "uniform sampler2D texture;\n" +
                    "uniform float alpha;\n" +
                    "varying vec2 vUV;\n" +
                    "void main(void) {\n" +
                    "vec4 color ;\n" +
                    "color = texture2D(texture, vUV);\n" +
                    "if (color.w > 0.0) color.xyz = (color.xyz / color.w);\n" +
                    "color.w = (color.w * alpha);\n" +
                    "gl_FragColor = color;\n" +
                    "}"
    );

    /**
     * get is an operator, so callers write TexturedRectProgramSources[mirrorX, mirrorY], as the
     * material's draw does.
     */
    companion object {

        /**
         * Maps the flag pair to a variant: (false, false) gives SOURCE0, (false, true) SOURCE1,
         * (true, false) SOURCE2 and (true, true) SOURCE3. The first flag mirrors u and the second
         * mirrors v. The four branches cover every combination of two booleans.
         */
        operator fun get(mirrorX: Boolean, mirrorY: Boolean): ShaderProgramSources = when {
            !mirrorX && !mirrorY -> SOURCE0
            !mirrorX && mirrorY -> SOURCE1
            mirrorX && !mirrorY -> SOURCE2
            mirrorX and mirrorY -> SOURCE3
            else -> throw IllegalArgumentException()
        }

    }

}
