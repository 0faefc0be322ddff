/*
 * Builds a sprite fragment shader that samples the texture at the interpolated UV, optionally
 * merges in a separate opacity map, optionally discards low-alpha fragments, then scales alpha by
 * a uniform and writes the result as the fragment colour.
 */
package com.obraro.mobile.shaders.sources.sprite

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.sampler.Sampler2D
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class SpriteFragmentShader(
            hasAlphaMap: Boolean,
            useColorTransform: Boolean,
            useAlphaTest: Boolean
        ) : ShaderBuilder() {

    val alpha: GLFloat by uniform(::GLFloat)
    val alphaTestThreshold: GLFloat by uniform(::GLFloat)

    val texture: Sampler2D by sampler()
    val texture_opacity: Sampler2D by sampler()

    val vPosition: Vec4 by varying(::Vec4)
    val vUV: Vec2 by varying(::Vec2)

    init {
        var color: Vec4 by vec4()

        if (hasAlphaMap) {
            color = texturesMerge(texture, texture_opacity, vUV)
        } else {
            color = texture2D(texture, vUV)
        }

        // The Kotlin check decides whether the test is generated at all, while If runs per
        // fragment.
        if (useAlphaTest) {
            If(color.w lt alphaTestThreshold) {
                discard()
            }
        }

        // The threshold is compared before this scaling. For example, texel alpha 0.6 with
        // threshold 0.5 and alpha 0.5 survives the test and outputs 0.3.
        color.w = color.w * alpha

        gl_FragColor = color
    }
}
