/*
 * Draws a HUD texture as a flat tint: the RGB comes only from the color uniform, and the texture
 * supplies just its w channel, scaled by the alpha uniform.
 */
package com.obraro.mobile.shaders.sources.hud.colorized

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.sampler.Sampler2D
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class ColorizedHudTextureFragmentShader : ShaderBuilder() {
	val texture: Sampler2D by sampler()
	val color: Vec3 by uniform(::Vec3)
	val alpha: GLFloat by uniform(::GLFloat)
	val vUV: Vec2 by varying(::Vec2)

	init {
		// The texture's RGB is ignored, so a texel w of 0.5 with alpha 0.8 gives opacity 0.4.
		val outColor: Vec4 by vec4(color, texture2D(texture, vUV).w * alpha)
		gl_FragColor = outColor
	}
}
