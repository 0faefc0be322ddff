/*
 * Samples the texture at the interpolated UV, divides the color channels by the sampled alpha,
 * scales that alpha by the uniform and writes the fragment.
 */
package com.obraro.mobile.shaders.sources.hud

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.sampler.Sampler2D
import com.obraro.mobile.shaders.builder.types.vec.Vec2

class HudFragmentShader : ShaderBuilder() {
    val alpha by uniform(::GLFloat)
    val texture by uniform(::Sampler2D)
    val vUV by varying(::Vec2)

    init {
        var color by vec4()
        color = texture2D(texture, vUV)
        // For example, a sample of (0.4, 0.2, 0, 0.5) becomes (0.8, 0.4, 0, 0.5).
        color.xyz = color.xyz / color.w
        color.w *= alpha
        gl_FragColor = color
    }
}
