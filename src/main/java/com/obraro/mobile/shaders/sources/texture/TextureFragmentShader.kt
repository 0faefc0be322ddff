/*
 * Builds a fragment shader whose constructor flags decide, at build time, which stages are
 * emitted: texture sampling alone or merged with an opacity map, alpha-test discard, a
 * multiply-and-add color transform, and shadow darkening. The init block records the steps in
 * order, ending with ambient lighting, alpha scaling and the gl_FragColor write.
 */
package com.obraro.mobile.shaders.sources.texture

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.components.ShadowReceiveComponent
import com.obraro.mobile.shaders.builder.types.sampler.Sampler2D
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class TextureFragmentShader(hasAlphaMap: Boolean, useShadow: Boolean, useColorTransform: Boolean, useAlphaTest: Boolean) : ShaderBuilder() {

    val alpha: GLFloat by uniform(::GLFloat)
    val alphaTestThreshold: GLFloat by uniform(::GLFloat)
    val colorMultiplier: Vec3 by uniform(::Vec3)
    val colorOffset: Vec3 by uniform(::Vec3)
    val texture: Sampler2D by sampler()
    val texture_opacity: Sampler2D by sampler()
    val vUV: Vec2 by varying(::Vec2)

    init {
        var color: Vec4 by vec4()
        if (hasAlphaMap) {
            color = texturesMerge(texture, texture_opacity, vUV)
        } else {
            color = texture2D(texture, vUV)
        }
        if (useAlphaTest) {
            // The test runs before the alpha uniform scales w, so the threshold compares the
            // sampled alpha.
            If(color.w.lt(alphaTestThreshold)) {
                discard()
            }
        }
        if (useColorTransform) {
            color.xyz = (color.xyz * colorMultiplier) + colorOffset
        }

        var brightness: GLFloat by float(1f)
        val environmentColor: Vec3 by vec3(0.1f, 0.1f, 0.07f)

        if (useShadow) {
            brightness = ShadowReceiveComponent().fragment(this, brightness)
        }
        // Limits brightness to the range 0.5 to 1, so shadowed fragments keep at least half their
        // light; without shadows it stays at 1.
        brightness = clamp(brightness, 0.5f, 1f)

        // Ambient environment color plus light scaled by brightness
        color.xyz = color.xyz * (environmentColor + one.xyz * brightness)
        color.w = color.w * alpha

        gl_FragColor = color
    }
}
