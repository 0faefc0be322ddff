package com.obraro.mobile.shaders.sources.hud.glow

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3

class GlowFragmentShader : ShaderBuilder() {
    val color by uniform(::Vec3)
    var vUV by varying(::Vec2)

    init {
        gl_FragColor.xyz = color
        val center by vec2(0.5f, 0.5f)
        var distance by float_()
        // Distance in UV units is 0 at the center, 0.5 at edge midpoints and about 0.71 at
        // corners, where alpha goes negative.
        distance = length(vUV - center)
        // Alpha fades out with the distance from the center of the quad
        gl_FragColor.w = center.x - distance
    }
}
