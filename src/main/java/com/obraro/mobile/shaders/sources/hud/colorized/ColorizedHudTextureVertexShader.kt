/*
 * Places a HUD quad at the position uniform, scaled by size, and passes its UVs to the fragment
 * stage with V flipped.
 */
package com.obraro.mobile.shaders.sources.hud.colorized

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class ColorizedHudTextureVertexShader : ShaderBuilder() {
	val position: Vec4 by uniform(::Vec4)
	val size: Vec2 by uniform(::Vec2)
	val uv: Vec2 by attribute(::Vec2)
	var vUV: Vec2 by varying(::Vec2)

	init {
		gl_Position = position
		val shift: Vec2 by vec2(0f, size.y)
		// uv (0,0) moves to (0, -size.y) and uv (1,1) to (size.x, 0).
		gl_Position.xy += uv * size - shift
		vUV = uv
		// flip the texture's V coordinate
		val one: GLFloat by float(1f)
		vUV.y = one - vUV.y
	}
}
