/*
 * Builds a beam fragment shader that discards fragments past segLength, samples the texture with a
 * sideways sine wobble and scales output alpha by the alpha uniform.
 */
package com.obraro.mobile.shaders.sources.battle.effects.isis

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2

class IsisBeamFragmentShader(hasAlphaMap: Boolean) : ShaderBuilder() {
    val alpha by uniform(::GLFloat)
    val segLength by uniform(::GLFloat)
    val diffuseTexture by sampler()
    val diffuseTexture_opacity by sampler()
    val vUVModified by varying(::Vec2)
    var vPosition by varying(::GLFloat)

    init {
        // Fragments whose varying position exceeds segLength are dropped, which cuts the beam at
        // that length.
        If(vPosition gt segLength) {
            discard()
        }

        var uvs by vec2()
        uvs = vUVModified
        // Sideways sine wobble of the texture along the beam
        uvs.x -= sin(fract(vUVModified.y) * 6.2831855f) * 0.11f

        var color by vec4()
        // This Kotlin if runs while the shader is built, so only one branch's sampling code is
        // emitted.
        if (hasAlphaMap) {
            color = texturesMerge(diffuseTexture, diffuseTexture_opacity, uvs)
        } else {
            color = texture2D(diffuseTexture, uvs)
        }
        color.w *= alpha

        gl_FragColor = color
    }
}
