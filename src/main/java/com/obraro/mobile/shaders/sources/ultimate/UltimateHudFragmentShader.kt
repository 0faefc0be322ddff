/*
 * Generates a fragment shader for a radial progress meter: fragments whose angle around vPoint's
 * origin is below progress sample the charged textures, the rest the empty ones. hasAlphaMap is
 * read in Kotlin at construction, so it chooses which code is emitted rather than branching on the
 * GPU.
 */
package com.obraro.mobile.shaders.sources.ultimate

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2

class UltimateHudFragmentShader(hasAlphaMap: Boolean) : ShaderBuilder() {

    val emptyTexture by sampler()
    val chargedTexture by sampler()
    val emptyTexture_opacity by sampler()
    val chargedTexture_opacity by sampler()
    val progress by uniform(::GLFloat)
    val vUV by varying(::Vec2)
    val vPoint by varying(::Vec2)

    init {
        var color by vec4()
        var angle by float(atan(vPoint.y / vPoint.x))

        // Remap the point's angle to the range [0, 2π) so it can be compared with progress
        If(vPoint.x lt 0f) {
            // For x < 0 this gives π/2 − atan, e.g. point (−1, 0) gives angle ≈ 1.571.
            angle = (angle - 1.5707964f) * -1f
        }
        Else {
            // For x ≥ 0 this gives 3π/2 − atan, e.g. point (1, 0) gives angle ≈ 4.712.
            angle = 4.712389f - angle
        }
        If(angle lt progress) {
            if (hasAlphaMap) {
                color = texturesMerge(chargedTexture, chargedTexture_opacity, vUV)
            } else {
                color = texture2D(chargedTexture, vUV)
                // Divides the colour by alpha, undoing premultiplication.
                color.xyz = color.xyz / color.w
            }
        }
        Else {
            if (hasAlphaMap) {
                color = texturesMerge(emptyTexture, emptyTexture_opacity, vUV)
            } else {
                color = texture2D(emptyTexture, vUV)
                color.xyz = color.xyz / color.w
            }
        }
        gl_FragColor = color
    }
}
