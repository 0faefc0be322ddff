/*
 * Builds a billboard sprite vertex shader that pushes each vertex along the camera's right and up
 * axes by its size-scaled UV offset, transforms it by mvp, and then flips it in Y.
 */
package com.obraro.mobile.shaders.sources.sprite.composed

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.mat.Mat4
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3
import com.obraro.mobile.shaders.builder.types.vec.times

class ComposedSpriteVertexShader : ShaderBuilder() {
    //VARIABLES
    val cameraUp by uniform(::Vec3)
    val cameraRight by uniform(::Vec3)

    val mvp by uniform(::Mat4)

    //ATTRIBUTES
    val vertex by attribute(::Vec3)
    val uv by attribute(::Vec2)
    val size by attribute(::Vec2)

    var vUV by varying(::Vec2)

    //MAIN

    init {
        val origin by vec2(0.5f, 0f)
        val uvI by vec2(uv.x, -uv.y)
        // For example, uv (0.5, 0) gives a zero offset, so that point of the sprite sits exactly
        // at vertex, and a larger uv.y moves it along cameraUp.
        val offset by vec3(size * (uvI - origin), 0f)
        var pos by vec4(vertex + offset.x * cameraRight - offset.y * cameraUp, 1f)

        pos = mvp * pos

        vUV = uv

        // Negating clip-space y flips the rendered image vertically.
        val r by vec4(pos.x, -pos.y, pos.z, pos.w)
        gl_Position = r
    }
}
