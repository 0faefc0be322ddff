/*
 * Builds a fragment shader that multiplies a diffuse texture by a light texture, blends a details
 * layer over it and then scales it by a brightness term. Plain Kotlin `if` on the constructor
 * flags decides, while the shader is being built, whether the alpha-map merge, color transform and
 * shadow code are added at all.
 */
package com.obraro.mobile.shaders.sources.paint

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.components.ShadowReceiveComponent
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3
import com.obraro.mobile.shaders.builder.types.vec.Vec4
import com.obraro.mobile.shaders.builder.types.vec.times

class PaintFragmentShader(hasAlphaMap: Boolean, useShadow: Boolean, useColorTransform: Boolean) : ShaderBuilder() {


    // Uniforms.
    val alpha by uniform(::GLFloat)
    val colorMultiplier by uniform(::Vec3)
    val colorOffset by uniform(::Vec3)

    // Textures.
    val diffuseTexture by sampler()
    val lightTexture by sampler()
    val detailsTexture by sampler()
    val detailsTexture_opacity by sampler()
    // Varyings.
    val vPosition by varying(::Vec4)
    val vUV by varying(::Vec2)
    val vUVScaled by varying(::Vec2)
    var illumination by varying(::GLFloat)

    init {
        // Properties
        val one by vec4(1F, 1F, 1F, 1F)
        var color by vec4()
        var lightColor by vec4()
        var detailsColor by vec4()

        // Functions call.
        color = texture2D(diffuseTexture, vUVScaled)
        lightColor = texture2D(lightTexture, vUV)
        detailsColor = if (hasAlphaMap) {
            texturesMerge(detailsTexture, detailsTexture_opacity, vUV)
        } else {
            texture2D(detailsTexture, vUV)
        }

        // The length of (1,1,1) is about 1.732, so any light short of full white takes the doubled
        // branch; a 0.5 gray light then leaves the color unchanged.
        If (length(lightColor.xyz).lt(1.73f)) {
            color = 2f * color * lightColor
        }
        Else {
            color = color * one * lightColor
        }

        // Color overlay.
        color.xyz = color.xyz * (1f - detailsColor.w) + detailsColor.xyz * detailsColor.w
        color.w = alpha

        if (useColorTransform) {
            color.xyz = color.xyz * colorMultiplier + colorOffset
        }

        var brightness by float(1f)
        val environmentColor by vec3(0.044999998f, 0.044999998f, 0.023500001f)

        if (useShadow) {
            brightness = ShadowReceiveComponent().fragment(this, brightness)
        }

        // The clamp keeps shadowing from darkening by more than half, and `illumination` then caps
        // the result.
        brightness = min(illumination, clamp(brightness, 0.5f, 1f))

        // With brightness 0.5 the red and green channels scale by 0.545.
        color.xyz = color.xyz * (environmentColor + one.xyz * brightness)

        gl_FragColor = color
    }
}
