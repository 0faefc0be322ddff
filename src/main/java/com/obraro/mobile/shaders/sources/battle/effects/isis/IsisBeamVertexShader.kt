package com.obraro.mobile.shaders.sources.battle.effects.isis

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.mat.Mat4
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3
import com.obraro.mobile.shaders.builder.types.vec.Vec4

/**
 * Vertex shader for the Isis beam.
 *
 * UVs are rebuilt from the untransformed vertex position and the plane size,
 * shifted by the supplied `uvOffset`: vUVModified = vertex.xy / planeSize - uvOffset.
 * The projected position has its Y axis flipped.
 *
 * Uniforms:
 *  - `mvp`       — model * view * projection composite.
 *  - `uvOffset`   — UV offset subtracted from the normalized UV.
 *  - `planeSize`  — plane dimensions used to normalize the UV.
 *  - `time`       — declared but not used by this shader body.
 *
 * Attributes: `vertex` (Vec3)
 * Varyings:   `vUVModified` (Vec2), `vPosition` (Float)
 */
class IsisBeamVertexShader : ShaderBuilder() {
    val mvp by uniform(::Mat4)
    val uvOffset by uniform(::Vec2)
    val planeSize by uniform(::Vec2)
    val time by uniform(::GLFloat)
    val vertex by attribute(::Vec3)

    var vUVModified by varying(::Vec2)
    var vPosition by varying(::GLFloat)

    init {
        // W of 1 lets the translation in mvp apply.
        var pos by vec4(vertex, 1.0f)
        // Reads model-space Y before the mvp multiply.
        vPosition = vertex.y
        pos = mvp * pos
        // Uses the untransformed vertex, so UVs do not follow the mvp transform. For example, x=2,
        // planeSize.x=4 and uvOffset.x=0.25 give 0.25.
        vUVModified = vertex.xy / planeSize - uvOffset
        // Negating only Y mirrors the image vertically, and leaving W unchanged keeps the
        // perspective divide the same.
        val r by vec4(pos.x, -pos.y, pos.z, pos.w)
        gl_Position = r
    }
}
