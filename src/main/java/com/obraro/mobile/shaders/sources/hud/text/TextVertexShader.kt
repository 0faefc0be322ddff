/*
 * Builds a vertex shader that places a quad from a uniform anchor and maps its flipped texture
 * coordinates into a sub-rectangle of a texture.
 */
package com.obraro.mobile.shaders.sources.hud.text

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class TextVertexShader : ShaderBuilder() {
    val position by uniform(::Vec4)
    val size by uniform(::Vec2)
    val uvSize by uniform(::Vec2)
    val uvOffset by uniform(::Vec2)

    val uv by attribute(::Vec2)

    var vUV by varying(::Vec2)

    init {
        gl_Position = position
        gl_Position.xy += uv * size
        // Shifting down by the full height makes position the top edge: uv.y 1 lands there, uv.y 0
        // at the bottom.
        gl_Position.y -= size.y

        vUV = uv
        // flip the vertical texture coordinate
        vUV.y = -uv.y + 1f
        // For example, 0.5 times uvSize 0.25 plus offset 0.5 gives 0.625.
        vUV = vUV * uvSize + uvOffset
    }
}
