/*
 * Generates a sprite fragment shader from its constructor flags: it samples the texture with V
 * flipped, optionally merging an opacity map, optionally discards low-alpha fragments, optionally
 * applies a colour multiply and offset, then scales alpha by a uniform.
 */
package com.obraro.mobile.shaders.sources.sprite.composed

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3

class ComposedSpriteFragmentShader(
    hasAlphaMap : Boolean,
    useColorTransform: Boolean,
    alphaTest: Boolean
) : ShaderBuilder() {
    val alpha by uniform(::GLFloat)
    val alphaTestThreshold by uniform(::GLFloat)
    val colorMultiplier by uniform(::Vec3)
    val colorOffset by uniform(::Vec3)
    val texture by sampler()
    val texture_opacity by sampler()
    val vUV by varying(::Vec2)

    init {
        var color by vec4()

        val one by float(1f)
        // Flip the V coordinate
        val uv by vec2(vUV.x, one - vUV.y)

        // The Kotlin if picks at build time which sampling code is emitted, so the shader has no
        // runtime branch here.
        color = if (hasAlphaMap) {
            texturesMerge(texture, texture_opacity, uv)
        } else {
            texture2D(texture, uv)
        }

        if (alphaTest) {
            // This test runs before alpha scaling: with texel alpha 0.6, threshold 0.5 and uniform
            // alpha 0.5, the fragment is kept and outputs alpha 0.3.
            If (color.w lt alphaTestThreshold) {
                discard()
            }
        }

        if(useColorTransform) {
            color.xyz = (color.xyz * colorMultiplier) + colorOffset
        }

        color.w = color.w * alpha

        gl_FragColor = color
    }
}
