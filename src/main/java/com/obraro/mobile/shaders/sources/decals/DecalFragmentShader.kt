/*
 * Builds a decal fragment shader that samples the decal texture, merged with an opacity map when
 * hasAlphaMap is set, then multiplies alpha by a depth fade, a match against the depth texture and
 * the alpha uniform.
 */
package com.obraro.mobile.shaders.sources.decals

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.sampler.Sampler2D
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class DecalFragmentShader(hasAlphaMap: Boolean) : ShaderBuilder() {
	val depthTexture by sampler()
	val texture by sampler()
	val texture_opacity by sampler()
	val screenSize by uniform(::Vec2)
	val alpha by uniform(::GLFloat)
	val vUV by varying(::Vec2)
	val vZ by varying(::GLFloat)

	init {
		val mmin by float(0.98f)
		val mmax by float(0.99f)
		// Fades the decal out as the fragment depth moves from mmin to mmax
		val depth by float((1f - (clamp(gl_FragCoord.z, mmin, mmax) - mmin) / (mmax - mmin)))
		var color by vec4()
		if (hasAlphaMap) {
			color = texturesMerge(texture, texture_opacity, vUV)
		} else {
			color = texture2D(texture, vUV)
		}
		val z by float(texture2D(depthTexture, gl_FragCoord.xy / screenSize).x)
		val delta by float(abs(z - vZ))

		// Alpha stays full while delta is at most 0.002 and reaches zero at 0.003; for example,
		// delta 0.0025 gives 1 - 0.0005 * 1000 = 0.5.
		color.w = color.w * max(1.0f - max(delta - 0.002f, 0.0f) * 1000.0f, 0.0f) * depth * alpha

		gl_FragColor = color
	}
}
