/*
 * Places a quad at the position uniform, stretched by size along uv, and passes each vertex's uv
 * on as vUV for the fragment shader.
 */
package com.obraro.mobile.shaders.sources.hud.glow

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class GlowVertexShader : ShaderBuilder() {
    val position by uniform(::Vec4)
    val size by uniform(::Vec2)
    val uv by attribute(::Vec2)
    var vUV by varying(::Vec2)

    init {
        gl_Position = position
        gl_Position.xy += uv * size
        // Subtracting size.y makes the quad extend below position rather than above it.
        gl_Position.y = gl_Position.y - size.y
        vUV = uv
    }
}
