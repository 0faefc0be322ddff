/*
 * Builds a fragment shader with the ShaderBuilder helpers: it repeats the diffuse texture inside
 * one region of the texture, lights it with a light map, lays a details texture over it, then sets
 * alpha, an optional color transform and a brightness that shadows can lower. Kotlin if checks on
 * the constructor flags choose which steps are built, while If and Else build a branch inside the
 * shader.
 */
package com.obraro.mobile.shaders.sources.animated.paint

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.components.ShadowReceiveComponent
import com.obraro.mobile.shaders.builder.types.sampler.Sampler2D
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3
import com.obraro.mobile.shaders.builder.types.vec.Vec4
import com.obraro.mobile.shaders.builder.types.vec.times

class AnimatedPaintFragmentShader(hasAlphaMap: Boolean, useShadow: Boolean, useColorTransform: Boolean) : ShaderBuilder() {
    // Uniform
    val alpha by uniform(::GLFloat)
    val colorMultiplier by uniform(::Vec3)
    val colorOffset by uniform(::Vec3)

    // Samplers
    val diffuseTexture: Sampler2D by sampler()
    val lightTexture: Sampler2D by sampler()
    val detailsTexture: Sampler2D by sampler()
    val detailsTexture_opacity: Sampler2D by sampler()

    // Uniform
    val translation by uniform(::Vec2)
    val textureCorrection by uniform(::Vec4)

    // Varying
    val vPosition by varying(::Vec4)
    val vUV by varying(::Vec2)
    val vUVScaled by varying(::Vec2)
    var illumination by varying(::GLFloat)

    init {
        val one by vec4(1F, 1F, 1F, 1F)

        var colorCoord by vec2()
        // Repeats vUVScaled in cells of size textureCorrection.xy, then shifts by translation; for
        // x = 2.3 and size 0.5, fract(4.6) = 0.6, times 0.5 gives 0.3.
        colorCoord = fract(vUVScaled / textureCorrection.xy) * textureCorrection.xy + translation
        var color by vec4()
        var lightColor by vec4()
        var detailsColor by vec4()
        color = texture2D(diffuseTexture, colorCoord)
        lightColor = texture2D(lightTexture, vUV)
        detailsColor = if (!hasAlphaMap) {
            texture2D(detailsTexture, vUV)
        } else {
            texturesMerge(detailsTexture, detailsTexture_opacity, vUV)
        }
        // 1.73 is about the length of a white light color
        If(length(lightColor.xyz) lt 1.73F) {
            // A mid-gray light of 0.5 per channel leaves the color unchanged; darker light darkens
            // it.
            color = 2F * color * lightColor
        }
        Else {
            // Brighter light moves each channel toward white by that channel's light value.
            color.xyz = mix(color.xyz, one.xyz, lightColor.xyz)
        }

        color.run {
            // Details alpha 0 keeps the base color; alpha 1 replaces it.
            xyz = xyz * (1F - detailsColor.w) + detailsColor.xyz * detailsColor.w
            w = alpha
        }
        if (useColorTransform) {
            color.run {
                xyz = xyz * colorMultiplier + colorOffset
            }
        }
        var brightness by float(1F)
        val environmentColor by vec3(0.089999996F, 0.089999996F, 0.047000002F)
        if (useShadow) {
            brightness = ShadowReceiveComponent().fragment(this, brightness)
        }
        // Shadow can lower brightness only to half, and illumination can cap it further.
        brightness = min(illumination, clamp(brightness, 0.5F, 1F))
        // With brightness 0.5, red is scaled by 0.59.
        color.xyz *= environmentColor + one.xyz * brightness
        gl_FragColor = color
    }
}
