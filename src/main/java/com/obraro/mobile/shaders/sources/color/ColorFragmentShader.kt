/*
 * Builds a fragment shader that paints every fragment one flat color, using the solidColor
 * uniform's RGB and the alpha uniform as its fourth component.
 */
package com.obraro.mobile.shaders.sources.color

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec3
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class ColorFragmentShader : ShaderBuilder() {
	val alpha by uniform(::GLFloat)
	val solidColor by uniform(::Vec3)

	init {
		val color by vec4(solidColor, alpha)
		gl_FragColor = color
	}
}
