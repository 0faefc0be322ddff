/*
 * Builds a vertex shader that transforms each vertex by mvp, scales and offsets its UV, and
 * outputs the position with Y negated.
 */
package com.obraro.mobile.shaders.sources.animated.texture

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.mat.Mat4
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class AnimatedVertexShader : ShaderBuilder() {
    // Uniforms
    val mvp by uniform { Mat4(it) }
    val uvModifier by uniform { Vec4(it) }

    // Vertex attributes
    val vertex by attribute { Vec3(it) }
    val uv by attribute { Vec2(it) }
    val normal by attribute { Vec3(it) }

    // Varying
    var vPosition by varying { Vec4(it) }
    var vUV by varying { Vec2(it) }

    init {
        var pos by vec4(vertex, 1.0f)

        pos = mvp * pos

        // zw scales and xy offsets, so modifier (0.5, 0, 0.5, 0.5) maps uv (1, 1) to (1.0, 0.5).
        vUV = uv * uvModifier.zw + uvModifier.xy

        // Set before the flip, so this varying keeps the unflipped position.
        vPosition = pos

        // Final position has its Y component negated
        val r by vec4(pos.x, -pos.y, pos.z, pos.w)
        gl_Position = r
    }
}
