/*
 * Builds a vertex shader that projects the vertex attribute through the mvp uniform into
 * gl_Position.
 */
package com.obraro.mobile.shaders.sources.outline

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.mat.Mat4
import com.obraro.mobile.shaders.builder.types.vec.Vec3

class OutlineVertexShader : ShaderBuilder() {

    val mvp by uniform(::Mat4)
    val vertex by attribute(::Vec3)

    init {
        // Setting w to 1 marks a point, so mvp's translation applies.
        var pos by vec4(vertex, 1f)
        pos = mvp * pos

        // Flip the Y axis of the projected position
        val r by vec4(pos.x, -pos.y, pos.z, pos.w)
        gl_Position = r
    }

}
