/*
 * Builds a vertex shader that projects each vertex with the mvp uniform, passes its uv shifted by
 * uvOffset to the fragment stage, and mirrors the projected position vertically.
 */
package com.obraro.mobile.shaders.sources.texture.uvmodified

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.mat.Mat4
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class UVModifiedVertexShader : ShaderBuilder() {

    val mvp by uniform(::Mat4)
    val uvOffset by uniform(::Vec2)

    val vertex  by attribute(::Vec3)
    val uv      by attribute(::Vec2)
    var vUVModified  by varying(::Vec2)

    init {
        // A w of 1 lets the matrix apply translation.
        var pos             by (vec4(vertex, 1f))
                               pos = mvp * pos
        // For example, uv (0.2, 0.5) with offset (0.1, 0) gives (0.3, 0.5).
        vUVModified         = uv + uvOffset
        // Negate Y of the clip-space position
        val r               by (vec4(pos.x, -pos.y, pos.z, pos.w))

        gl_Position = r
    }

}
