/*
 * Builds a vertex shader from uniform, attribute and varying declarations. The shader projects
 * each vertex with mvp and passes its UVs and projected position on to later stages. It also sets
 * a per-vertex illumination factor and can add shadow-receiving code when useShadow is set.
 */
package com.obraro.mobile.shaders.sources.paint

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.components.ShadowReceiveComponent
import com.obraro.mobile.shaders.builder.types.mat.Mat4
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class PaintVertexShader(useShadow: Boolean) : ShaderBuilder() {
    // UNIFORMS
    val modelView: Mat4                    by uniform(::Mat4)
    val mvp: Mat4                          by uniform(::Mat4)
    val uvCorrection: Vec2                 by uniform(::Vec2)
    val lightDirectionCameraSpace: Vec3    by uniform(::Vec3)

    // ATTRIBUTES
    val vertex: Vec3 by attribute(::Vec3)
    val uv: Vec2     by attribute(::Vec2)
    val normal: Vec3 by attribute(::Vec3)

    // VARYINGS
    var vPosition: Vec4 by varying(::Vec4)
    var vUV: Vec2       by varying(::Vec2)
    var vUVScaled: Vec2 by varying(::Vec2)

    var illumination: GLFloat by varying(::GLFloat)

    init {
        val inp by vec4(vertex, 1f)
        var pos by vec4()

        pos = mvp * inp
        vUV = uv
        // For example, uv (0.5, 0.5) with uvCorrection (2, 1) gives (1, 0.5), while vUV keeps the
        // unscaled value.
        vUVScaled = uv * uvCorrection
        vPosition = pos

        if (useShadow) {
            // The shadow component receives the untransformed inp, not the projected pos.
            ShadowReceiveComponent().vertex(this, inp)
        }

        var normalCameraSpace by vec3()
        normalCameraSpace = castMat3(modelView) * normal
        // Negating the light direction makes a surface facing the light score near 1. The lower
        // bound of 0.5 means a dot of -0.3 still yields half brightness.
        illumination = clamp(dot(normalCameraSpace, -lightDirectionCameraSpace), 0.5f, 1.0f)

        // Flip Y for the output position
        val r by vec4(pos.x, -pos.y, pos.z, pos.w)
        // Only gl_Position is flipped; vPosition keeps the unflipped pos.
        gl_Position = r
    }
}
