/*
 * Builds a vertex shader that transforms each vertex by the mvp uniform, passes its texture
 * coordinate on through vUV, and optionally adds shadow-receiving code.
 */
package com.obraro.mobile.shaders.sources.texture

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.components.ShadowReceiveComponent
import com.obraro.mobile.shaders.builder.types.mat.Mat4
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class TextureVertexShader(useShadow: Boolean): ShaderBuilder()
{
    val mvp: Mat4 by uniform(::Mat4)
    val vertex: Vec3 by attribute(::Vec3)
    val uv: Vec2 by attribute(::Vec2)
    var vUV: Vec2 by varying(::Vec2)

    init
    {
        // Extends the position to homogeneous form with w of 1 so that the translation part of mvp
        // applies.
        val inp by vec4(vertex, 1.0f)
        var pos by vec4()

        pos = mvp * inp

        vUV = uv

        if (useShadow)
        {
            // Receives the untransformed homogeneous position, not the projected one.
            ShadowReceiveComponent().vertex(this, inp)
        }

        // Flip the vertical axis of the clip-space position
        pos.y = -pos.y

        gl_Position = pos
    }
}
