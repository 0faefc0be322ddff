package com.obraro.mobile.shaders.sources.hud.supply

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2

class SupplyFragmentShader : ShaderBuilder() {
    val cooldown by uniform(::GLFloat)
    var vUV by varying(::Vec2)

    init {
        val one by float(1f)
        var alpha by float()
        // Fades out towards the top and the right edge
        alpha = (one - vUV.y) * (one - vUV.x * vUV.x * vUV.x * vUV.x)
        // At vUV (0.5, 0.5) alpha is 0.5 * (1 - 0.0625) ≈ 0.47.
        val color by vec4(0.2f, 0.2f, 0.2f, alpha)

        // Lighten the part below the cooldown level
        If(vUV.y lt cooldown) {
            val white by vec3(0.6f, 0.6f, 0.6f)
            // Only rgb is replaced, so the faded alpha still applies here.
            color.xyz = white
        }

        gl_FragColor = color
    }
}
