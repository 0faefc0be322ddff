/*
 * Builds a fragment shader that samples a texture, applies a color matrix and per-channel offset,
 * darkens by shadow brightness, then scales alpha. The constructor flags pick branches in Kotlin,
 * so each flag combination yields different shader code.
 */
package com.obraro.mobile.shaders.sources.texture.colorized

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.components.ShadowReceiveComponent
import com.obraro.mobile.shaders.builder.types.mat.Mat4
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2

class ColorizedTextureFragmentShader(hasAlphaMap: Boolean, useShadow: Boolean, useAlphaTest: Boolean) : ShaderBuilder() {

    val alpha by uniform(::GLFloat)
    val alphaTestThreshold by uniform(::GLFloat)

    val texture by sampler()
    val texture_opacity by sampler()

    val vUV by varying(::Vec2)

    val colorTransform by uniform(::Mat4)

    val tR by uniform(::GLFloat)
    val tG by uniform(::GLFloat)
    val tB by uniform(::GLFloat)
    val tA by uniform(::GLFloat)

    init {
        var color by vec4()
        color = if (hasAlphaMap) {
            texturesMerge(texture, texture_opacity, vUV)
        } else {
            texture2D(texture, vUV)
        }
        // The test uses the sampled alpha before the color transform, so the threshold compares
        // raw texture opacity.
        if (useAlphaTest) If(color.w lt alphaTestThreshold) {
            discard()
        }
        val colorTranslate by vec4(tR, tG, tB, tA)
        color = colorTransform * color + colorTranslate

        var brightness by float(1.0f)

        val environmentColor by vec3(0.089999996f, 0.089999996f, 0.047000002f)
        if (useShadow) {
            brightness = ShadowReceiveComponent().fragment(this, brightness)
        }
        // Even a fully shadowed fragment keeps half brightness.
        brightness = clamp(brightness, 0.5f, 1.0f)
        // With brightness 0.5, red and green are multiplied by about 0.59 and blue by about 0.547.
        color.xyz *= environmentColor + (one.xyz * brightness)

        color.w *= alpha

        gl_FragColor = color
    }
}
