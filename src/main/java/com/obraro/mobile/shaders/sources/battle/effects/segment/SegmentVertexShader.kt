/*
 * Builds a vertex shader that projects each vertex by mvp, flips the projected y, and hands the
 * fragment stage the vertex's model-space y and a plane-scaled, offset UV.
 */
package com.obraro.mobile.shaders.sources.battle.effects.segment

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.mat.Mat4
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3

class SegmentVertexShader : ShaderBuilder() {

    val mvp by uniform(::Mat4)

    val uvOffset by uniform(::Vec2)
    val planeSize by uniform(::Vec2)

    val vertex by attribute(::Vec3)

    var vUVModified by varying(::Vec2)
    var vPosition by varying(::GLFloat)

    init {
        var pos by vec4(vertex, 1f)
        vPosition = vertex.y
        pos = mvp * pos
        // Example: xy (2,1) over planeSize (4,2) gives (0.5,0.5), minus uvOffset (0.1,0) gives
        // (0.4,0.5).
        vUVModified = vertex.xy / planeSize - uvOffset
        // Flip the y axis of the projected position
        val r by vec4(pos.x, -pos.y, pos.z, pos.w)
        gl_Position = r
    }
}
