/*
 * Offsets the position uniform by vertex scaled by size, and passes a vertically flipped vertex
 * and the raw uv onward.
 */
package com.obraro.mobile.shaders.sources.ultimate

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class UltimateHudVertexShader : ShaderBuilder() {

    val position by uniform(::Vec4)
    val size by uniform(::Vec2)

    val vertex by attribute(::Vec2)
    val uv by attribute(::Vec2)


    var vUV by varying(::Vec2)
    var vPoint by varying(::Vec2)


    init {
        gl_Position = position
        val shift by vec2(0f, size.y)
        // Subtracting shift anchors vertex y=1 at position: with size (2,3), vertex (0,1) gives
        // offset (0,0).
        gl_Position.xy = gl_Position.xy + (vertex * size - shift)

        vUV = vertex
        // Maps y to 1-y, so 0 becomes 1.
        vUV.y = -vUV.y + 1f
        vPoint = uv
    }

}
