/*
 * Builds a fragment shader that samples the texture only where V lies between from and to, then
 * divides RGB by the texel alpha and scales alpha by the alpha uniform.
 */
package com.obraro.mobile.shaders.sources.hud.roundedbar

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2

class RoundedBarFragmentShader : ShaderBuilder() {

    val from by uniform(::GLFloat)
    val to by uniform(::GLFloat)
    val alpha by uniform(::GLFloat)

    val texture by sampler()

    val vUV by varying(::Vec2)

    init {
        // Starts transparent so fragments outside the range keep zero alpha.
        var color by vec4(0.0f, 0.0f, 0.0f, 0.0f)
        // Only the part of the bar between from and to along V is textured
        If (vUV.y.gte(from) and vUV.y.lte(to)) {
            color = texture2D(texture, vUV)
        }
        // Undoes premultiplied alpha before w is rescaled.
        color.xyz = color.xyz / color.w
        color.w *= alpha
        gl_FragColor = color
    }

}
