/*
 * Places a quad from the uniform position and size, using uv both as the corner offset and as the
 * coordinate passed to the fragment stage.
 */
package com.obraro.mobile.shaders.sources.hud.supply

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class SupplyProgressVertexShader: ShaderBuilder () {
    val position: Vec4 by uniform(::Vec4)
    val size: Vec2 by uniform(::Vec2)

    val uv: Vec2 by attribute(::Vec2)

    var vUV: Vec2 by varying(::Vec2)

    init {
        gl_Position = position
        gl_Position.xy += uv * size
        // With size.y 0.1, uv.y of 0 to 1 gives y from position.y-0.1 to position.y.
        gl_Position.y -= size.y
        vUV = uv
    }
}
