/*
 * Builds a fragment shader that tints a sampled texture by a color uniform and scales its alpha by
 * an alpha uniform.
 */
package com.obraro.mobile.shaders.sources.hud.text

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.sampler.Sampler2D
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class TextFragmentShader : ShaderBuilder() {
    val texture: Sampler2D by sampler()
    val color by uniform(::Vec3)
    val alpha by uniform(::GLFloat)
    var vUV by varying(::Vec2)

    init {
        var outColor by vec4()
        outColor = texture2D(texture, vUV)
        // Only rgb is tinted, so a texel (1,1,1,0.5) with color (1,0,0) and alpha 0.8 ends as
        // (1,0,0,0.4).
        outColor.xyz *= color
        outColor.w *= alpha
        gl_FragColor = outColor
    }
}
