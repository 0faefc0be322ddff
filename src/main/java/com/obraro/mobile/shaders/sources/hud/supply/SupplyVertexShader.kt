/*
 * Places a quad the same way, but corner offsets come from the vertex attribute while uv is only
 * passed on.
 */
package com.obraro.mobile.shaders.sources.hud.supply

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class SupplyVertexShader: ShaderBuilder () {
    val position: Vec4 by uniform(::Vec4)
    val size: Vec2 by uniform(::Vec2)

    val vertex: Vec2 by attribute(::Vec2)
    val uv: Vec2 by attribute(::Vec2)

    var vUV: Vec2 by varying(::Vec2)

    init {
        gl_Position = position
        gl_Position.xy += vertex * size
        // Subtracting size.y leaves position at the top edge: vertex.y 1 lands exactly on
        // position.y.
        gl_Position.y -= size.y
        vUV = uv
    }
}
