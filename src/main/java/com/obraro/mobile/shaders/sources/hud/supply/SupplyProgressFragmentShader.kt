/*
 * Colors each fragment with the uniform color, then turns it black where its horizontal coordinate
 * has reached progress; with x from 0 to 1, progress 0.4 leaves the left 40 percent lit.
 */
package com.obraro.mobile.shaders.sources.hud.supply

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3

class SupplyProgressFragmentShader : ShaderBuilder() {
    val progress by uniform(::GLFloat)
    val color by uniform(::Vec3)
    var vUV by varying(::Vec2)

    init {
        gl_FragColor.xyz = color

        // Darken the part beyond the current progress
        If(vUV.x gte progress) {
            val black by vec3(0f, 0f, 0f)
            gl_FragColor.xyz = black
        }

        val one by float(1f)
        // Alpha is set after the branch, so both the lit and the dark parts end fully opaque.
        gl_FragColor.w = one
    }
}
