/*
 * Generates a vertex shader through ShaderBuilder delegates: each vertex is transformed by mvp, uv
 * is passed through, shadow-receive code is optionally added, and a per-vertex light factor goes
 * to the fragment stage.
 */
package com.obraro.mobile.shaders.sources.battle.map

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.components.ShadowReceiveComponent
import com.obraro.mobile.shaders.builder.types.mat.Mat4
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3

class BattleMapVertexShader(
    useShadow: Boolean,
): ShaderBuilder() {

    val mvp by uniform(::Mat4)
    val lightDirWorldSpace by uniform(::Vec3)

    val vertex by attribute(::Vec3)
    val uv by attribute(::Vec2)
    val normal by attribute(::Vec3)

    var vUV by varying(::Vec2)
    var illumination by varying(::GLFloat)

    init {
        val inp by vec4(vertex, 1f)
        var pos by vec4()
        pos = mvp * inp

        vUV = uv

        if (useShadow) {
            // Receives inp, the untransformed homogeneous position, not the mvp result.
            ShadowReceiveComponent().vertex(this, inp)
        }

        // Maps the diffuse term to 0.6..1.0: a normal facing the light gives 1.0, while one facing
        // away clamps to 0 and gives 0.6.
        illumination = 0.6f + clamp(dot(normal, -lightDirWorldSpace), 0f, 1f) * 0.4f

        // Negates clip-space y after the mvp multiply, just before output.
        pos.y = -pos.y
        gl_Position = pos
    }

}
