/*
 * Builds a sprite vertex shader that turns each corner's uv into an offset around origin, rotates
 * it, lays it out along the camera's right and up axes, projects it by mvp, and passes
 * uvModifier-adjusted texture coordinates onward.
 */
package com.obraro.mobile.shaders.sources.sprite

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.mat.Mat4
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3
import com.obraro.mobile.shaders.builder.types.vec.Vec4
import com.obraro.mobile.shaders.builder.types.vec.times

class SpriteVertexShader : ShaderBuilder() {

	/** uniforms **/
	val perspectiveScale by uniform (::GLFloat)

	val origin by uniform (::Vec2)

	val size by uniform (::Vec2)

	val cameraUp by uniform (::Vec3)
	val cameraRight by uniform (::Vec3)
	val mvp by uniform (::Mat4)

	val uvModifier by uniform (::Vec4)

	val rotation by uniform (::GLFloat)

	/** attributes **/
	val uv by attribute (::Vec2)

	/** varyings **/
	var vPosition by varying (::Vec4)
	var vUV by varying (::Vec2)

	init {

		var offset by vec2()
		// uv (1,1), origin (0.5,0.5), size (2,4) and scale 1 give offset (1,2).
		offset = size * (uv - origin) * perspectiveScale
		var cosRotation by float()
		var sinRotation by float()
		cosRotation = cos(rotation)
		sinRotation = sin(rotation)
		val newPos by vec2()
		// A standard 2D rotation, so a rotation of 0 leaves newPos equal to offset.
		newPos.x = offset.x * cosRotation - offset.y * sinRotation
		newPos.y = offset.x * sinRotation + offset.y * cosRotation

		// A w of 1 lets mvp's translation apply, and positive y moves against cameraUp.
		var pos by vec4 (newPos.x * cameraRight - newPos.y * cameraUp, 1f)

		pos = mvp * pos

		// zw scales and xy shifts, so uv (1,1) with modifier (0.5,0,0.5,0.5) gives (1.0,0.5).
		vUV = uv * uvModifier.zw + uvModifier.xy

		// vPosition keeps y unflipped.
		vPosition = pos

		// flip the vertical axis for the final position
		val r by vec4(pos.x, -pos.y, pos.z, pos.w)
		gl_Position = r
	}
}
