/*
 * Builds a fragment shader that colors a bar up to the progress fraction and uses the background
 * color beyond it and in a thin border, with alpha applied throughout.
 */
package com.obraro.mobile.shaders.sources.battle.progressbar

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class ProgressBarFragmentShader : ShaderBuilder(){
    val alpha by uniform(::GLFloat)
    val progress by uniform(::GLFloat)
    val color by uniform(::Vec3)
    val backColor by uniform(::Vec3)

    var vUV by varying(::Vec2)

    private val PROGRESS_WIDTH = 200f
    private val PROGRESS_HEIGHT = 16f

    init {
        // Gives the same border in pixels on both axes: 16 / 200 * 0.1 = 0.008 of the width, which
        // is 1.6 px, matching 0.1 of the 16 px height.
        val boundX = PROGRESS_HEIGHT / PROGRESS_WIDTH * 0.1f
        val bound by vec4(boundX, 0.1f, 1f - boundX, 0.9f)
        val result by vec4(color, 1f)
        // Alpha is applied before the branch, which only replaces xyz, so the background keeps it
        // too.
        result.w *= alpha

        // Outside the filled part or the inner border: draw the background color
        If(
            vUV.x lt bound.x or
            (vUV.x gt progress) or
            (vUV.x gt bound.z) or
            (vUV.y lt bound.y) or
            (vUV.y gt bound.w)
        ) {
            result.setXyz(backColor)
        }

        gl_FragColor = result
    }
}
