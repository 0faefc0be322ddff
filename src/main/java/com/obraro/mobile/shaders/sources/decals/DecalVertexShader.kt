/*
 * Defines a decal vertex shader that transforms each vertex by mvp, flips y, passes uv through,
 * and hands on a normalised depth.
 */
package com.obraro.mobile.shaders.sources.decals

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.mat.Mat4
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class DecalVertexShader : ShaderBuilder() {

    val mvp: Mat4 by uniform(::Mat4)

    val vertex: Vec3 by attribute(::Vec3)
    val uv: Vec2 by attribute(::Vec2)

    val far: GLFloat by uniform(::GLFloat)
    val near: GLFloat by uniform(::GLFloat)

    var vUV: Vec2 by varying(::Vec2)
    var vZ: GLFloat by varying(::GLFloat)

    init {
        // A w of 1 makes mvp apply its translation part to the vertex position.
        val inp by vec4(vertex, 1.0f)
        var pos by vec4()

        pos = mvp * inp
        vUV = uv
        // Only y is negated, so the depth derived below from pos.z is unaffected.
        pos.y = -pos.y

        gl_Position = pos

        // depth mapped into [0, 1] between near and far
        vZ = (clamp(pos.z, near, far) - near) / (far - near)
    }
}
