/*
 * Builds a fragment shader that samples the texture array selected by the interpolated texture id,
 * forces alpha to one, and scales the color by an ambient tint plus a brightness from optional
 * shadowing, clamped and capped by illumination.
 */
package com.obraro.mobile.shaders.sources.battle.map.composed

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.components.ShadowReceiveComponent
import com.obraro.mobile.shaders.builder.types.sampler.Sampler2DArray
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2

class ComposedMapFragmentShader(samplerArraySize: Int, useShadow: Boolean): ShaderBuilder() {
    val textures by uniformArray(samplerArraySize, ::Sampler2DArray)
    val vUV by varying(::Vec2)
    var vTextureId by varying(::GLFloat)
    var illumination by varying(::GLFloat)

    init {
        var color by vec4()
        val index by intVal(int(vTextureId))
        color = texture2D(textures[index], vUV)
        color.w = one.x
        var brightness by float(1f)
        val environmentColor by vec3(0.1f, 0.1f, 0.07f)
        if (useShadow) {
            brightness = ShadowReceiveComponent().fragment(this, brightness)
        }
        brightness = min(illumination, clamp(brightness, 0.5f, 1f))
        // With brightness 0.5 the factor is (0.6, 0.6, 0.57); zero illumination still leaves the
        // 0.1, 0.1, 0.07 tint.
        color.xyz *= environmentColor + one.xyz * brightness
        gl_FragColor = color
    }
}
