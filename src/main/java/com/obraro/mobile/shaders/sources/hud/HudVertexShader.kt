/*
 * Offsets the uniform position by uv scaled by size and shifted down one height, so uv (0,1) lands
 * exactly on position, then passes uv on with y remapped.
 */
package com.obraro.mobile.shaders.sources.hud

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class HudVertexShader : ShaderBuilder() {
    val position by uniform(::Vec4)
    val size by uniform(::Vec2)
    val yOrientation by uniform(::Vec2)
    val uv by attribute(::Vec2)
    var vUV by varying(::Vec2)

    init {
        gl_Position = position

        val shift by vec2(0f, size.y)
        gl_Position.xy += (uv * size - shift)

        vUV = uv
        // With yOrientation (-1, 1), y becomes 1 - y, so the texture is flipped vertically.
        vUV.y = vUV.y * yOrientation.x + yOrientation.y
    }
}
