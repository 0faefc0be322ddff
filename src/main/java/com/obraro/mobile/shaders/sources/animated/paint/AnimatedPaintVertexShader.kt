/*
 * Generates a vertex shader through the builder, declaring uniforms, attributes and varyings as
 * delegated properties, then emitting statements in init. Each vertex is projected by mvp, its UVs
 * are passed on, an optional shadow step is added, and a clamped Lambert-style illumination is
 * computed.
 */
package com.obraro.mobile.shaders.sources.animated.paint

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.components.ShadowReceiveComponent
import com.obraro.mobile.shaders.builder.types.mat.Mat4
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class AnimatedPaintVertexShader(
    useShadow: Boolean
) : ShaderBuilder() {
    val modelView by uniform(::Mat4)
    val mvp by uniform(::Mat4)
    val textureCorrection by uniform(::Vec4)
    val lightDirectionCameraSpace by uniform(::Vec3)
    val vertex by attribute(::Vec3)
    val uv by attribute(::Vec2)
    val normal by attribute(::Vec3)
    var vPosition by varying(::Vec4)
    var vUV by varying(::Vec2)
    var vUVScaled by varying(::Vec2)
    var illumination by varying(::GLFloat)

    init {
        val inp by vec4(vertex, 1.0f)
        var pos by vec4()
        pos = mvp.times(inp)
        vUV = uv
        // Both UV components are scaled by the z component alone, e.g. uv (0.5, 0.25) with z = 2
        // gives (1, 0.5).
        vUVScaled = uv.times(textureCorrection.z)
        // Stores the position before the Y flip, so fragments see the unflipped value.
        vPosition = pos
        if (useShadow) {
            with(ShadowReceiveComponent()) {
                // Receives the model-space position with w = 1, not the projected one.
                vertex(this@AnimatedPaintVertexShader, inp)
            }
        }
        var normalCameraSpace by vec3()
        // The 3x3 cast drops translation, which must not move a direction vector.
        normalCameraSpace = castMat3(modelView).times(normal)
        // The 0.5 floor keeps back-facing surfaces half lit: a dot of -0.3 yields 0.5, while 0.8
        // stays 0.8.
        illumination = clamp(
            dot(
                normalCameraSpace,
                lightDirectionCameraSpace.unaryMinus()
            ),
            0.5f,
            1.0f
        )
        // Flip Y of the clip-space position
        val r by vec4(pos.x, pos.y.unaryMinus(), pos.z, pos.w)
        gl_Position = r
    }
}
