/*
 * Builds a fragment shader that discards fragments past the segment length, samples the diffuse
 * texture (merged with its opacity map when hasAlphaMap is set), and scales the result's alpha by
 * a uniform.
 */
package com.obraro.mobile.shaders.sources.battle.effects.segment

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2

class SegmentFragmentShader(hasAlphaMap: Boolean) : ShaderBuilder() {
    val alpha by uniform(::GLFloat)
    val segLength by uniform(::GLFloat)

    val diffuseTexture by sampler()
    val diffuseTexture_opacity by sampler()
    val vUVModified by varying(::Vec2)

    var vPosition by varying(::GLFloat)

    init {
        // Drop fragments lying beyond the end of the segment
        If(vPosition gt segLength) {
            discard()
        }

        var color by vec4()

        // A plain Kotlin branch picks the sampling path once, while the shader is built, so the
        // output holds only one path.
        if (hasAlphaMap) color = texturesMerge(diffuseTexture, diffuseTexture_opacity, vUVModified)
        else color = texture2D(diffuseTexture, vUVModified)

        color.w *= alpha
        gl_FragColor = color
    }
}
