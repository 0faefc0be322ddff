/*
 * Holds the eight GLSL ES shader program pairs for drawing a textured mesh with a color transform,
 * and picks one of them from three feature flags. Every vertex shader projects the vertex
 * attribute by mvp, passes uv through and negates clip-space y. Every fragment shader samples
 * texture at that uv and applies colorTransform plus the (tR, tG, tB, tA) offset. It then scales
 * rgb by environmentColor plus a brightness term and multiplies alpha by the alpha uniform. The
 * flags add an opacity map, a four-sample shadow-map test and an alpha-test discard on top of that
 * common path. Callers index the companion get operator with the flags and receive the matching
 * constant as a ShaderProgramSources carrying its vertex and fragment strings.
 */
package tanks.material.paint.texture

import com.obraro.mobile.shaders.sources.ShaderProgramSources

/**
 * Each constant overrides the interface's vertex and fragment properties with complete shader
 * text. The two strings of one constant must therefore agree on the varyings they share: vUV
 * always, and vShadowCoord in the four shadowed variants. Every string opens with the same
 * preamble, which picks mediump for float and int when GL_FRAGMENT_PRECISION_HIGH is not defined
 * and highp when it is; the vertex shaders test that macro too. Each constant's ordinal equals 4 ×
 * hasAlphaMap + 2 × useShadow + useAlphaTest, the combination get maps to it.
 */
enum class ColorizedTextureProgramSources(
    override val vertex: String,
    override val fragment: String
) : ShaderProgramSources {

    /**
     * Plain variant: no opacity map, no shadow, no alpha test. The vertex stage builds
     * vec4(vertex, 1.0), multiplies it by mvp and flips y, so a vertex at clip y 0.4 ends at -0.4.
     * In the fragment stage brightness is fixed at 1.0 and the clamp to 0.5..1.0 leaves it there,
     * so each rgb channel is scaled by 1.0 plus the matching environmentColor component. A sampled
     * red of 0.5, under an identity colorTransform and zero tR, becomes 0.5 × 1.089999996 ≈ 0.545.
     * Alpha is the transformed texture alpha times alpha, so an alpha uniform of 0.5 halves it.
     */
    SOURCE0(
        "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
        "precision mediump float;\n" +
        "precision mediump int;\n" +
        "#else\n" +
        "precision highp float;\n" +
        "precision highp int;\n" +
        "#endif\n" +
        "uniform mat4 mvp;\n" +
        "attribute vec2 uv;\n" +
        "attribute vec3 vertex;\n" +
        "varying vec2 vUV;\n" +
        "void main(void) {\n" +
        "vec4 inp  = vec4(vertex, 1.0);\n" +
        "vec4 pos ;\n" +
        "pos = (mvp * inp);\n" +
        "vUV = uv;\n" +
        "pos.y = -(pos.y);\n" +
        "gl_Position = pos;\n" +
        "}",

        "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
        "precision mediump float;\n" +
        "precision mediump int;\n" +
        "#else\n" +
        "precision highp float;\n" +
        "precision highp int;\n" +
        "#endif\n" +
        "uniform sampler2D texture;\n" +
        "uniform float tG;\n" +
        "uniform float alpha;\n" +
        "uniform mat4 colorTransform;\n" +
        "uniform float tR;\n" +
        "uniform float tB;\n" +
        "uniform float tA;\n" +
        "varying vec2 vUV;\n" +
        "void main(void) {\n" +
        "vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);\n" +
        "vec4 color ;\n" +
        "color = texture2D(texture, vUV);\n" +
        "vec4 colorTranslate  = vec4(tR, tG, tB, tA);\n" +
        "color = ((colorTransform * color) + colorTranslate);\n" +
        "float brightness  = 1.0;\n" +
        "vec3 environmentColor  = vec3(0.089999996, 0.089999996, 0.047000002);\n" +
        "brightness = clamp(brightness, 0.5, 1.0);\n" +
        "color.xyz = (color.xyz * (environmentColor + (one.xyz * brightness)));\n" +
        "color.w = (color.w * alpha);\n" +
        "gl_FragColor = color;\n" +
        "}"
    ),

    /**
     * Same as SOURCE0 plus an alpha test. The discard runs on the raw sampled alpha, before
     * colorTransform, the tA offset and the alpha uniform touch it, so those uniforms have no
     * effect on which fragments pass. With alphaTestThreshold 0.5, a texel of alpha 0.4 is
     * discarded even when tA is 0.6. For textures whose alpha lies in 0..1, a threshold of 0.0
     * discards nothing. This variant needs alphaTestThreshold set in addition to SOURCE0's
     * uniforms.
     */
    SOURCE1(
        "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
        "precision mediump float;\n" +
        "precision mediump int;\n" +
        "#else\n" +
        "precision highp float;\n" +
        "precision highp int;\n" +
        "#endif\n" +
        "uniform mat4 mvp;\n" +
        "attribute vec2 uv;\n" +
        "attribute vec3 vertex;\n" +
        "varying vec2 vUV;\n" +
        "void main(void) {\n" +
        "vec4 inp  = vec4(vertex, 1.0);\n" +
        "vec4 pos ;\n" +
        "pos = (mvp * inp);\n" +
        "vUV = uv;\n" +
        "pos.y = -(pos.y);\n" +
        "gl_Position = pos;\n" +
        "}",

        "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
        "precision mediump float;\n" +
        "precision mediump int;\n" +
        "#else\n" +
        "precision highp float;\n" +
        "precision highp int;\n" +
        "#endif\n" +
        "uniform sampler2D texture;\n" +
        "uniform float alphaTestThreshold;\n" +
        "uniform float tG;\n" +
        "uniform float alpha;\n" +
        "uniform mat4 colorTransform;\n" +
        "uniform float tR;\n" +
        "uniform float tB;\n" +
        "uniform float tA;\n" +
        "varying vec2 vUV;\n" +
        "void main(void) {\n" +
        "vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);\n" +
        "vec4 color ;\n" +
        "color = texture2D(texture, vUV);\n" +
        "if ((color.w < alphaTestThreshold)) {\n" +
        "discard;\n" +
        "}\n" +
        "vec4 colorTranslate  = vec4(tR, tG, tB, tA);\n" +
        "color = ((colorTransform * color) + colorTranslate);\n" +
        "float brightness  = 1.0;\n" +
        "vec3 environmentColor  = vec3(0.089999996, 0.089999996, 0.047000002);\n" +
        "brightness = clamp(brightness, 0.5, 1.0);\n" +
        "color.xyz = (color.xyz * (environmentColor + (one.xyz * brightness)));\n" +
        "color.w = (color.w * alpha);\n" +
        "gl_FragColor = color;\n" +
        "}"
    ),

    /**
     * Adds shadow mapping. The vertex stage also multiplies the same vec4 by shadowMVP and negates
     * its y like the main position. It then remaps xy from -1..1 to 0..1 by (xy + 1) / 2 without
     * dividing by w, so the lookup treats shadowMVP output as already in that range; x = -0.6
     * gives 0.2. The fragment stage derives a per-fragment step from window depth: gl_FragCoord.z
     * is clamped to 0.978..0.988 and inverted. So z 0.983 gives depth 0.5 and shadowStep 0.05, any
     * z at or below 0.978 gives the full step 0.1, and any z at or above 0.988 gives 0.
     */
    SOURCE2(
        "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
        "precision mediump float;\n" +
        "precision mediump int;\n" +
        "#else\n" +
        "precision highp float;\n" +
        "precision highp int;\n" +
        "#endif\n" +
        "uniform mat4 mvp;\n" +
        "uniform mat4 shadowMVP;\n" +
        "attribute vec2 uv;\n" +
        "attribute vec3 vertex;\n" +
        "varying vec4 vShadowCoord;\n" +
        "varying vec2 vUV;\n" +
        "void main(void) {\n" +
        "vec4 inp  = vec4(vertex, 1.0);\n" +
        "vec4 pos ;\n" +
        "pos = (mvp * inp);\n" +
        "vUV = uv;\n" +
        "vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);\n" +
        "vShadowCoord = (shadowMVP * inp);\n" +
        "vShadowCoord.y = -(vShadowCoord.y);\n" +
        "vShadowCoord.xy = ((vShadowCoord.xy + one.xy) / 2.0);\n" +
        "pos.y = -(pos.y);\n" +
        "gl_Position = pos;\n" +
        "}",

        "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
        "precision mediump float;\n" +
        "precision mediump int;\n" +
        "#else\n" +
        "precision highp float;\n" +
        "precision highp int;\n" +
        "#endif\n" +
        "uniform sampler2D texture;\n" +
        "uniform sampler2D shadowTexture;\n" +
        "uniform float tG;\n" +
        "uniform float alpha;\n" +
        "uniform mat4 colorTransform;\n" +
        "uniform float tR;\n" +
        "uniform float tB;\n" +
        "uniform float tA;\n" +
        "varying vec4 vShadowCoord;\n" +
        "varying vec2 vUV;\n" +
        "void main(void) {\n" +
        "vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);\n" +
        "vec4 color ;\n" +
        "color = texture2D(texture, vUV);\n" +
        "vec4 colorTranslate  = vec4(tR, tG, tB, tA);\n" +
        "color = ((colorTransform * color) + colorTranslate);\n" +
        "float brightness  = 1.0;\n" +
        "vec3 environmentColor  = vec3(0.089999996, 0.089999996, 0.047000002);\n" +
        "vec2 disk1  = vec2(-9.4201625E-4, -3.9906215E-4);\n" +
        "vec2 disk2  = vec2(9.4558607E-4, -7.6890725E-4);\n" +
        "vec2 disk3  = vec2(-9.41841E-5, -9.293887E-4);\n" +
        "vec2 disk4  = vec2(3.4495938E-4, 2.9387762E-4);\n" +
        "float mmin  = 0.978;\n" +
        "float mmax  = 0.988;\n" +
        "float depth  = (1.0 - ((clamp(gl_FragCoord.z, mmin, mmax) - mmin) / (mmax - mmin)));\n" +
        "float bias  = 0.0035;\n" +
        "float shadowStep  = (depth * 0.1);\n" +
        "float pixel ;\n" +
        "float newBrightness  = brightness;\n" +
        "pixel = texture2D(shadowTexture, (vShadowCoord.xy + disk1)).x;\n" +
        "if ((pixel < (((vShadowCoord.z + 1.0) / 2.0) - bias))) {\n" +
        "newBrightness = (newBrightness - shadowStep);\n" +
        "}\n" +
        "pixel = texture2D(shadowTexture, (vShadowCoord.xy + disk2)).x;\n" +
        "if ((pixel < (((vShadowCoord.z + 1.0) / 2.0) - bias))) {\n" +
        "newBrightness = (newBrightness - shadowStep);\n" +
        "}\n" +
        "pixel = texture2D(shadowTexture, (vShadowCoord.xy + disk3)).x;\n" +
        "if ((pixel < (((vShadowCoord.z + 1.0) / 2.0) - bias))) {\n" +
        "newBrightness = (newBrightness - shadowStep);\n" +
        "}\n" +
        "pixel = texture2D(shadowTexture, (vShadowCoord.xy + disk4)).x;\n" +
        "if ((pixel < (((vShadowCoord.z + 1.0) / 2.0) - bias))) {\n" +
        "newBrightness = (newBrightness - shadowStep);\n" +
        "}\n" +
        "brightness = newBrightness;\n" +
        "brightness = clamp(brightness, 0.5, 1.0);\n" +
        "color.xyz = (color.xyz * (environmentColor + (one.xyz * brightness)));\n" +
        "color.w = (color.w * alpha);\n" +
        "gl_FragColor = color;\n" +
        "}"
    ),

    /**
     * Shadow mapping plus alpha test; the discard comes right after the color sample, ahead of the
     * shadow samples. Each of the four samples reads shadowTexture's red channel at
     * vShadowCoord.xy plus a fixed small offset. It compares that value with the fragment's z
     * remapped by (z + 1) / 2 minus bias 0.0035. For z 0.2 the limit is 0.5965, so a stored 0.55
     * lowers brightness by shadowStep and a stored 0.6 does not. The four tests are independent,
     * so brightness falls by zero to four shadowSteps; with the largest step of 0.1 it stays
     * within 0.6..1.0 before the clamp.
     */
    SOURCE3(
        "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
        "precision mediump float;\n" +
        "precision mediump int;\n" +
        "#else\n" +
        "precision highp float;\n" +
        "precision highp int;\n" +
        "#endif\n" +
        "uniform mat4 mvp;\n" +
        "uniform mat4 shadowMVP;\n" +
        "attribute vec2 uv;\n" +
        "attribute vec3 vertex;\n" +
        "varying vec4 vShadowCoord;\n" +
        "varying vec2 vUV;\n" +
        "void main(void) {\n" +
        "vec4 inp  = vec4(vertex, 1.0);\n" +
        "vec4 pos ;\n" +
        "pos = (mvp * inp);\n" +
        "vUV = uv;\n" +
        "vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);\n" +
        "vShadowCoord = (shadowMVP * inp);\n" +
        "vShadowCoord.y = -(vShadowCoord.y);\n" +
        "vShadowCoord.xy = ((vShadowCoord.xy + one.xy) / 2.0);\n" +
        "pos.y = -(pos.y);\n" +
        "gl_Position = pos;\n" +
        "}",

        "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
        "precision mediump float;\n" +
        "precision mediump int;\n" +
        "#else\n" +
        "precision highp float;\n" +
        "precision highp int;\n" +
        "#endif\n" +
        "uniform sampler2D texture;\n" +
        "uniform sampler2D shadowTexture;\n" +
        "uniform float alphaTestThreshold;\n" +
        "uniform float tG;\n" +
        "uniform float alpha;\n" +
        "uniform mat4 colorTransform;\n" +
        "uniform float tR;\n" +
        "uniform float tB;\n" +
        "uniform float tA;\n" +
        "varying vec4 vShadowCoord;\n" +
        "varying vec2 vUV;\n" +
        "void main(void) {\n" +
        "vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);\n" +
        "vec4 color ;\n" +
        "color = texture2D(texture, vUV);\n" +
        "if ((color.w < alphaTestThreshold)) {\n" +
        "discard;\n" +
        "}\n" +
        "vec4 colorTranslate  = vec4(tR, tG, tB, tA);\n" +
        "color = ((colorTransform * color) + colorTranslate);\n" +
        "float brightness  = 1.0;\n" +
        "vec3 environmentColor  = vec3(0.089999996, 0.089999996, 0.047000002);\n" +
        "vec2 disk1  = vec2(-9.4201625E-4, -3.9906215E-4);\n" +
        "vec2 disk2  = vec2(9.4558607E-4, -7.6890725E-4);\n" +
        "vec2 disk3  = vec2(-9.41841E-5, -9.293887E-4);\n" +
        "vec2 disk4  = vec2(3.4495938E-4, 2.9387762E-4);\n" +
        "float mmin  = 0.978;\n" +
        "float mmax  = 0.988;\n" +
        "float depth  = (1.0 - ((clamp(gl_FragCoord.z, mmin, mmax) - mmin) / (mmax - mmin)));\n" +
        "float bias  = 0.0035;\n" +
        "float shadowStep  = (depth * 0.1);\n" +
        "float pixel ;\n" +
        "float newBrightness  = brightness;\n" +
        "pixel = texture2D(shadowTexture, (vShadowCoord.xy + disk1)).x;\n" +
        "if ((pixel < (((vShadowCoord.z + 1.0) / 2.0) - bias))) {\n" +
        "newBrightness = (newBrightness - shadowStep);\n" +
        "}\n" +
        "pixel = texture2D(shadowTexture, (vShadowCoord.xy + disk2)).x;\n" +
        "if ((pixel < (((vShadowCoord.z + 1.0) / 2.0) - bias))) {\n" +
        "newBrightness = (newBrightness - shadowStep);\n" +
        "}\n" +
        "pixel = texture2D(shadowTexture, (vShadowCoord.xy + disk3)).x;\n" +
        "if ((pixel < (((vShadowCoord.z + 1.0) / 2.0) - bias))) {\n" +
        "newBrightness = (newBrightness - shadowStep);\n" +
        "}\n" +
        "pixel = texture2D(shadowTexture, (vShadowCoord.xy + disk4)).x;\n" +
        "if ((pixel < (((vShadowCoord.z + 1.0) / 2.0) - bias))) {\n" +
        "newBrightness = (newBrightness - shadowStep);\n" +
        "}\n" +
        "brightness = newBrightness;\n" +
        "brightness = clamp(brightness, 0.5, 1.0);\n" +
        "color.xyz = (color.xyz * (environmentColor + (one.xyz * brightness)));\n" +
        "color.w = (color.w * alpha);\n" +
        "gl_FragColor = color;\n" +
        "}"
    ),

    /**
     * Opacity-map variant without shadow or alpha test. The rgb comes from texture and the alpha
     * from the red channel of texture_opacity at the same uv, so texture's own alpha is ignored. A
     * texel (0.8, 0.2, 0.1, 1.0) with an opacity red of 0.3 enters the transform as (0.8, 0.2,
     * 0.1, 0.3). Both samplers read at vUV, so the two images must share one uv layout. From the
     * transform on, the steps match SOURCE0.
     */
    SOURCE4(
        "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
        "precision mediump float;\n" +
        "precision mediump int;\n" +
        "#else\n" +
        "precision highp float;\n" +
        "precision highp int;\n" +
        "#endif\n" +
        "uniform mat4 mvp;\n" +
        "attribute vec2 uv;\n" +
        "attribute vec3 vertex;\n" +
        "varying vec2 vUV;\n" +
        "void main(void) {\n" +
        "vec4 inp  = vec4(vertex, 1.0);\n" +
        "vec4 pos ;\n" +
        "pos = (mvp * inp);\n" +
        "vUV = uv;\n" +
        "pos.y = -(pos.y);\n" +
        "gl_Position = pos;\n" +
        "}",

        "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
        "precision mediump float;\n" +
        "precision mediump int;\n" +
        "#else\n" +
        "precision highp float;\n" +
        "precision highp int;\n" +
        "#endif\n" +
        "uniform sampler2D texture;\n" +
        "uniform float tG;\n" +
        "uniform sampler2D texture_opacity;\n" +
        "uniform float alpha;\n" +
        "uniform mat4 colorTransform;\n" +
        "uniform float tR;\n" +
        "uniform float tB;\n" +
        "uniform float tA;\n" +
        "varying vec2 vUV;\n" +
        "void main(void) {\n" +
        "vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);\n" +
        "vec4 color ;\n" +
        "color = vec4(texture2D(texture, vUV).xyz, texture2D(texture_opacity, vUV).x);\n" +
        "vec4 colorTranslate  = vec4(tR, tG, tB, tA);\n" +
        "color = ((colorTransform * color) + colorTranslate);\n" +
        "float brightness  = 1.0;\n" +
        "vec3 environmentColor  = vec3(0.089999996, 0.089999996, 0.047000002);\n" +
        "brightness = clamp(brightness, 0.5, 1.0);\n" +
        "color.xyz = (color.xyz * (environmentColor + (one.xyz * brightness)));\n" +
        "color.w = (color.w * alpha);\n" +
        "gl_FragColor = color;\n" +
        "}"
    ),

    /**
     * Opacity map plus alpha test. The threshold is compared against the opacity map's red
     * channel, the value placed in color.w, not against texture's alpha. With alphaTestThreshold
     * 0.5, an opacity red of 0.3 is discarded whatever texture's own alpha holds. As in SOURCE1,
     * the test comes before colorTransform, tA and alpha.
     */
    SOURCE5(
        "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
        "precision mediump float;\n" +
        "precision mediump int;\n" +
        "#else\n" +
        "precision highp float;\n" +
        "precision highp int;\n" +
        "#endif\n" +
        "uniform mat4 mvp;\n" +
        "attribute vec2 uv;\n" +
        "attribute vec3 vertex;\n" +
        "varying vec2 vUV;\n" +
        "void main(void) {\n" +
        "vec4 inp  = vec4(vertex, 1.0);\n" +
        "vec4 pos ;\n" +
        "pos = (mvp * inp);\n" +
        "vUV = uv;\n" +
        "pos.y = -(pos.y);\n" +
        "gl_Position = pos;\n" +
        "}",

        "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
        "precision mediump float;\n" +
        "precision mediump int;\n" +
        "#else\n" +
        "precision highp float;\n" +
        "precision highp int;\n" +
        "#endif\n" +
        "uniform sampler2D texture;\n" +
        "uniform float alphaTestThreshold;\n" +
        "uniform float tG;\n" +
        "uniform sampler2D texture_opacity;\n" +
        "uniform float alpha;\n" +
        "uniform mat4 colorTransform;\n" +
        "uniform float tR;\n" +
        "uniform float tB;\n" +
        "uniform float tA;\n" +
        "varying vec2 vUV;\n" +
        "void main(void) {\n" +
        "vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);\n" +
        "vec4 color ;\n" +
        "color = vec4(texture2D(texture, vUV).xyz, texture2D(texture_opacity, vUV).x);\n" +
        "if ((color.w < alphaTestThreshold)) {\n" +
        "discard;\n" +
        "}\n" +
        "vec4 colorTranslate  = vec4(tR, tG, tB, tA);\n" +
        "color = ((colorTransform * color) + colorTranslate);\n" +
        "float brightness  = 1.0;\n" +
        "vec3 environmentColor  = vec3(0.089999996, 0.089999996, 0.047000002);\n" +
        "brightness = clamp(brightness, 0.5, 1.0);\n" +
        "color.xyz = (color.xyz * (environmentColor + (one.xyz * brightness)));\n" +
        "color.w = (color.w * alpha);\n" +
        "gl_FragColor = color;\n" +
        "}"
    ),

    /**
     * Opacity map plus shadow, without alpha test. The vertex shader is the same text as
     * SOURCE2's, and the shadow darkening is the same four-sample sequence, applied to the color
     * built from texture rgb and texture_opacity red. The fragment stage declares texture,
     * texture_opacity, shadowTexture, colorTransform, tR, tG, tB, tA and alpha. The vertex stage
     * declares mvp and shadowMVP.
     */
    SOURCE6(
        "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
        "precision mediump float;\n" +
        "precision mediump int;\n" +
        "#else\n" +
        "precision highp float;\n" +
        "precision highp int;\n" +
        "#endif\n" +
        "uniform mat4 mvp;\n" +
        "uniform mat4 shadowMVP;\n" +
        "attribute vec2 uv;\n" +
        "attribute vec3 vertex;\n" +
        "varying vec4 vShadowCoord;\n" +
        "varying vec2 vUV;\n" +
        "void main(void) {\n" +
        "vec4 inp  = vec4(vertex, 1.0);\n" +
        "vec4 pos ;\n" +
        "pos = (mvp * inp);\n" +
        "vUV = uv;\n" +
        "vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);\n" +
        "vShadowCoord = (shadowMVP * inp);\n" +
        "vShadowCoord.y = -(vShadowCoord.y);\n" +
        "vShadowCoord.xy = ((vShadowCoord.xy + one.xy) / 2.0);\n" +
        "pos.y = -(pos.y);\n" +
        "gl_Position = pos;\n" +
        "}",

        "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
        "precision mediump float;\n" +
        "precision mediump int;\n" +
        "#else\n" +
        "precision highp float;\n" +
        "precision highp int;\n" +
        "#endif\n" +
        "uniform sampler2D texture;\n" +
        "uniform sampler2D shadowTexture;\n" +
        "uniform float tG;\n" +
        "uniform sampler2D texture_opacity;\n" +
        "uniform float alpha;\n" +
        "uniform mat4 colorTransform;\n" +
        "uniform float tR;\n" +
        "uniform float tB;\n" +
        "uniform float tA;\n" +
        "varying vec4 vShadowCoord;\n" +
        "varying vec2 vUV;\n" +
        "void main(void) {\n" +
        "vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);\n" +
        "vec4 color ;\n" +
        "color = vec4(texture2D(texture, vUV).xyz, texture2D(texture_opacity, vUV).x);\n" +
        "vec4 colorTranslate  = vec4(tR, tG, tB, tA);\n" +
        "color = ((colorTransform * color) + colorTranslate);\n" +
        "float brightness  = 1.0;\n" +
        "vec3 environmentColor  = vec3(0.089999996, 0.089999996, 0.047000002);\n" +
        "vec2 disk1  = vec2(-9.4201625E-4, -3.9906215E-4);\n" +
        "vec2 disk2  = vec2(9.4558607E-4, -7.6890725E-4);\n" +
        "vec2 disk3  = vec2(-9.41841E-5, -9.293887E-4);\n" +
        "vec2 disk4  = vec2(3.4495938E-4, 2.9387762E-4);\n" +
        "float mmin  = 0.978;\n" +
        "float mmax  = 0.988;\n" +
        "float depth  = (1.0 - ((clamp(gl_FragCoord.z, mmin, mmax) - mmin) / (mmax - mmin)));\n" +
        "float bias  = 0.0035;\n" +
        "float shadowStep  = (depth * 0.1);\n" +
        "float pixel ;\n" +
        "float newBrightness  = brightness;\n" +
        "pixel = texture2D(shadowTexture, (vShadowCoord.xy + disk1)).x;\n" +
        "if ((pixel < (((vShadowCoord.z + 1.0) / 2.0) - bias))) {\n" +
        "newBrightness = (newBrightness - shadowStep);\n" +
        "}\n" +
        "pixel = texture2D(shadowTexture, (vShadowCoord.xy + disk2)).x;\n" +
        "if ((pixel < (((vShadowCoord.z + 1.0) / 2.0) - bias))) {\n" +
        "newBrightness = (newBrightness - shadowStep);\n" +
        "}\n" +
        "pixel = texture2D(shadowTexture, (vShadowCoord.xy + disk3)).x;\n" +
        "if ((pixel < (((vShadowCoord.z + 1.0) / 2.0) - bias))) {\n" +
        "newBrightness = (newBrightness - shadowStep);\n" +
        "}\n" +
        "pixel = texture2D(shadowTexture, (vShadowCoord.xy + disk4)).x;\n" +
        "if ((pixel < (((vShadowCoord.z + 1.0) / 2.0) - bias))) {\n" +
        "newBrightness = (newBrightness - shadowStep);\n" +
        "}\n" +
        "brightness = newBrightness;\n" +
        "brightness = clamp(brightness, 0.5, 1.0);\n" +
        "color.xyz = (color.xyz * (environmentColor + (one.xyz * brightness)));\n" +
        "color.w = (color.w * alpha);\n" +
        "gl_FragColor = color;\n" +
        "}"
    ),

    /**
     * All three features. The fragment steps run in this order: build color from texture rgb and
     * texture_opacity red, and discard if that alpha is below alphaTestThreshold. Then apply
     * colorTransform and the offset, and reduce brightness for each failed shadow sample. Finally
     * clamp brightness to 0.5..1.0, scale rgb by environmentColor plus brightness, and multiply
     * alpha by alpha. For example, at the full step 0.1 with two samples in shadow, brightness is
     * 0.8 and a transformed red of 0.5 becomes 0.5 × 0.889999996 ≈ 0.445.
     */
    SOURCE7(
        "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
        "precision mediump float;\n" +
        "precision mediump int;\n" +
        "#else\n" +
        "precision highp float;\n" +
        "precision highp int;\n" +
        "#endif\n" +
        "uniform mat4 mvp;\n" +
        "uniform mat4 shadowMVP;\n" +
        "attribute vec2 uv;\n" +
        "attribute vec3 vertex;\n" +
        "varying vec4 vShadowCoord;\n" +
        "varying vec2 vUV;\n" +
        "void main(void) {\n" +
        "vec4 inp  = vec4(vertex, 1.0);\n" +
        "vec4 pos ;\n" +
        "pos = (mvp * inp);\n" +
        "vUV = uv;\n" +
        "vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);\n" +
        "vShadowCoord = (shadowMVP * inp);\n" +
        "vShadowCoord.y = -(vShadowCoord.y);\n" +
        "vShadowCoord.xy = ((vShadowCoord.xy + one.xy) / 2.0);\n" +
        "pos.y = -(pos.y);\n" +
        "gl_Position = pos;\n" +
        "}",

        "#ifndef GL_FRAGMENT_PRECISION_HIGH\n" +
        "precision mediump float;\n" +
        "precision mediump int;\n" +
        "#else\n" +
        "precision highp float;\n" +
        "precision highp int;\n" +
        "#endif\n" +
        "uniform sampler2D texture;\n" +
        "uniform sampler2D shadowTexture;\n" +
        "uniform float alphaTestThreshold;\n" +
        "uniform float tG;\n" +
        "uniform sampler2D texture_opacity;\n" +
        "uniform float alpha;\n" +
        "uniform mat4 colorTransform;\n" +
        "uniform float tR;\n" +
        "uniform float tB;\n" +
        "uniform float tA;\n" +
        "varying vec4 vShadowCoord;\n" +
        "varying vec2 vUV;\n" +
        "void main(void) {\n" +
        "vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);\n" +
        "vec4 color ;\n" +
        "color = vec4(texture2D(texture, vUV).xyz, texture2D(texture_opacity, vUV).x);\n" +
        "if ((color.w < alphaTestThreshold)) {\n" +
        "discard;\n" +
        "}\n" +
        "vec4 colorTranslate  = vec4(tR, tG, tB, tA);\n" +
        "color = ((colorTransform * color) + colorTranslate);\n" +
        "float brightness  = 1.0;\n" +
        "vec3 environmentColor  = vec3(0.089999996, 0.089999996, 0.047000002);\n" +
        "vec2 disk1  = vec2(-9.4201625E-4, -3.9906215E-4);\n" +
        "vec2 disk2  = vec2(9.4558607E-4, -7.6890725E-4);\n" +
        "vec2 disk3  = vec2(-9.41841E-5, -9.293887E-4);\n" +
        "vec2 disk4  = vec2(3.4495938E-4, 2.9387762E-4);\n" +
        "float mmin  = 0.978;\n" +
        "float mmax  = 0.988;\n" +
        "float depth  = (1.0 - ((clamp(gl_FragCoord.z, mmin, mmax) - mmin) / (mmax - mmin)));\n" +
        "float bias  = 0.0035;\n" +
        "float shadowStep  = (depth * 0.1);\n" +
        "float pixel ;\n" +
        "float newBrightness  = brightness;\n" +
        "pixel = texture2D(shadowTexture, (vShadowCoord.xy + disk1)).x;\n" +
        "if ((pixel < (((vShadowCoord.z + 1.0) / 2.0) - bias))) {\n" +
        "newBrightness = (newBrightness - shadowStep);\n" +
        "}\n" +
        "pixel = texture2D(shadowTexture, (vShadowCoord.xy + disk2)).x;\n" +
        "if ((pixel < (((vShadowCoord.z + 1.0) / 2.0) - bias))) {\n" +
        "newBrightness = (newBrightness - shadowStep);\n" +
        "}\n" +
        "pixel = texture2D(shadowTexture, (vShadowCoord.xy + disk3)).x;\n" +
        "if ((pixel < (((vShadowCoord.z + 1.0) / 2.0) - bias))) {\n" +
        "newBrightness = (newBrightness - shadowStep);\n" +
        "}\n" +
        "pixel = texture2D(shadowTexture, (vShadowCoord.xy + disk4)).x;\n" +
        "if ((pixel < (((vShadowCoord.z + 1.0) / 2.0) - bias))) {\n" +
        "newBrightness = (newBrightness - shadowStep);\n" +
        "}\n" +
        "brightness = newBrightness;\n" +
        "brightness = clamp(brightness, 0.5, 1.0);\n" +
        "color.xyz = (color.xyz * (environmentColor + (one.xyz * brightness)));\n" +
        "color.w = (color.w * alpha);\n" +
        "gl_FragColor = color;\n" +
        "}"
    );

    /**
     * Hosts the get operator, so callers write ColorizedTextureProgramSources[hasAlphaMap,
     * useShadow, useAlphaTest] on the enum name itself.
     */
    companion object {
        /**
         * Returns the constant whose ordinal is 4 for hasAlphaMap, plus 2 for useShadow, plus 1
         * for useAlphaTest; for example (true, false, true) gives 4 + 1 = 5, SOURCE5. The eight
         * branches test every combination of the three flags, so the else branch is never reached.
         * Kotlin requires an else in a subject-less when used as an expression. The result is
         * typed as ShaderProgramSources, so callers see only the vertex and fragment strings. The
         * chosen flags also decide which uniforms the returned program declares.
         */
        operator fun get(
            hasAlphaMap: Boolean,
            useShadow: Boolean,
            useAlphaTest: Boolean
        ): ShaderProgramSources = when {
            // The infix and on Boolean evaluates both operands, so every condition reads all three
            // flags; with plain values that costs nothing.
            hasAlphaMap and useShadow and useAlphaTest -> SOURCE7
            hasAlphaMap and useShadow and !useAlphaTest -> SOURCE6
            hasAlphaMap and !useShadow and useAlphaTest -> SOURCE5
            hasAlphaMap and !useShadow and !useAlphaTest -> SOURCE4
            !hasAlphaMap and useShadow and useAlphaTest -> SOURCE3
            !hasAlphaMap and useShadow and !useAlphaTest -> SOURCE2
            !hasAlphaMap and !useShadow and useAlphaTest -> SOURCE1
            // The eight conditions are mutually exclusive, so their order does not change the
            // result; with no flags set this is the plain SOURCE0 program.
            !hasAlphaMap and !useShadow and !useAlphaTest -> SOURCE0
            else -> throw IllegalArgumentException()
        }
    }
}
