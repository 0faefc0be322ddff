/*
 * Builds a vertex shader that multiplies each vertex's x by orientation, adds offsetX, and passes
 * UVs on with u scaled by uScale.
 */
package com.obraro.mobile.shaders.sources.hud.roundedbar

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2

class RoundedBarVertexShader : ShaderBuilder() {
    val orientation by uniform(::GLFloat)

    val offsetX by uniform(::GLFloat)

    val position by attribute(::Vec2)

    val uv by attribute(::Vec2)

    val uScale by uniform(::GLFloat)

    var vUV by varying(::Vec2)

    init {
        // With w fixed at 1, the perspective divide leaves x and y as computed.
        val vertex by vec4(
            position.x * orientation + offsetX,
            position.y,
            0.5f,
            1f,
        )

        gl_Position = vertex

        vUV = uv
        // A uScale of 2 doubles each u value.
        vUV.x = vUV.x * uScale
    }
}
