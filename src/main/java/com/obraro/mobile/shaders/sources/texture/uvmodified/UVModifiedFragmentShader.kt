/*
 * Builds a fragment shader that samples a diffuse texture at the modified UV varying, optionally
 * merges in an opacity map and applies a color transform, then scales alpha by a uniform. The two
 * constructor flags are checked once, in init, so each flag combination produces a different
 * shader.
 */
package com.obraro.mobile.shaders.sources.texture.uvmodified

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.sampler.Sampler2D
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3

class UVModifiedFragmentShader(hasAlphaMap: Boolean, useColorTransform: Boolean) : ShaderBuilder() {

    val alpha by uniform(::GLFloat)
    val colorMultiplier by uniform(::Vec3)
    val colorOffset by uniform(::Vec3)
    val diffuseTexture: Sampler2D by sampler()
    val diffuseTexture_opacity: Sampler2D by sampler()
    val vUVModified by varying(::Vec2)

    init {
        var color by vec4()
        if (hasAlphaMap) {
            color = texturesMerge(diffuseTexture, diffuseTexture_opacity, vUVModified)
        } else {
            color = texture2D(diffuseTexture, vUVModified)
        }
        if (useColorTransform) {
            // Only rgb changes: each channel is multiplied, then offset, so 0.5 with multiplier 2
            // and offset 0.1 becomes 1.1, and alpha is left for the next step.
            color.xyz = color.xyz * colorMultiplier + colorOffset
        }
        // Scales the alpha from the texture or opacity map, so final opacity is the sampled
        // alpha times the uniform.
        color.w = color.w * alpha
        gl_FragColor = color
    }
}
