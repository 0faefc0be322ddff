/*
 * Builds a fragment shader whose output color joins a uniform RGB `color` with the per-fragment
 * varying `alpha`.
 */
package com.obraro.mobile.shaders.sources.omnilight

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec3
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class OmniLightFragmentShader: ShaderBuilder() {
    val color by uniform(::Vec3)
    val alpha by varying(::GLFloat)

    init {
        // The three `color` components and `alpha` form the four-component value assigned to
        // gl_FragColor.
        val outColor: Vec4 by vec4(color, alpha)
        gl_FragColor = outColor
    }
}
