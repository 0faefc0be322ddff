package com.obraro.mobile.shaders.sources.sprite.colorized

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class ColorizedSpriteFragmentShader(
    hasAlphaMap: Boolean,
    useAlphaTest: Boolean
) : ShaderBuilder() {
    val alpha by uniform(::GLFloat)
    val alphaTestThreshold by uniform(::GLFloat)
    val colorTranslate by uniform(::Vec3)

    val texture by sampler()
    val texture_opacity by sampler()

    val vPosition by varying(::Vec4)
    val vUV by varying(::Vec2)

    init {
        var color by vec4()

        // Sample the base texture, merging in the separate opacity map when one is present
        color = if (hasAlphaMap) {
            texturesMerge(texture, texture_opacity, vUV)
        } else {
            texture2D(texture, vUV)
        }

        // The test runs on the sampled alpha, before the alpha uniform scales it.
        if (useAlphaTest) {
            If(color.w lt alphaTestThreshold) {
                discard()
            }
        }

        // Only the sampled alpha is scaled, so texture opacity 0.8 with alpha 0.5 gives 0.4.
        color.w *= alpha
        // The offset is added to RGB without clamping; a zero vector leaves the sampled color
        // unchanged.
        color.xyz += colorTranslate
        gl_FragColor = color
    }
}
