package com.obraro.mobile.shaders.builder.components

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.mat.Mat4
import com.obraro.mobile.shaders.builder.types.sampler.Sampler2D
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec4

/**
 * Shadow mapping for a receiving surface. The vertex part projects the vertex with shadowMVP into
 * vShadowCoord (y flipped like gl_Position, x and y mapped to 0..1); the fragment part compares four
 * taps of shadowTexture around it with the fragment's depth and darkens the brightness by a step
 * per shadowed tap, less with distance from the camera.
 */
class ShadowReceiveComponent {

    fun vertex(builder: ShaderBuilder, inp: Vec4) = with(builder) {
        val shadowMVP = declareUniform("shadowMVP", ::Mat4)
        val vShadowCoord = declareVarying("vShadowCoord", ::Vec4)
        assign(vShadowCoord, shadowMVP * inp)
        vShadowCoord.y = -vShadowCoord.y
        vShadowCoord.xy = (vShadowCoord.xy + one.xy) / 2f
    }

    fun fragment(builder: ShaderBuilder, brightness: GLFloat): GLFloat = with(builder) {
        val shadowTexture = declareUniform("shadowTexture", ::Sampler2D)
        val vShadowCoord = declareVarying("vShadowCoord", ::Vec4)
        val disk1 by vec2(-9.4201625E-4f, -3.9906215E-4f)
        val disk2 by vec2(9.4558607E-4f, -7.6890725E-4f)
        val disk3 by vec2(-9.41841E-5f, -9.293887E-4f)
        val disk4 by vec2(3.4495938E-4f, 2.9387762E-4f)
        val mmin by float(0.978f)
        val mmax by float(0.988f)
        val depth by float(1f - (clamp(gl_FragCoord.z, mmin, mmax) - mmin) / (mmax - mmin))
        val bias by float(0.0035f)
        val shadowStep by float(depth * 0.1f)
        var pixel by float()
        var newBrightness by float(brightness)
        for (disk in listOf(disk1, disk2, disk3, disk4)) {
            pixel = texture2D(shadowTexture, vShadowCoord.xy + disk).x
            If(pixel lt (vShadowCoord.z + 1f) / 2f - bias) {
                newBrightness = newBrightness - shadowStep
            }
        }
        newBrightness
    }
}
