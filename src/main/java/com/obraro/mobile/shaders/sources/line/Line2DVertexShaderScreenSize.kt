/*
 * Turns the Vec2 constructor into a ShaderBuilder extension, so each call builds a new Vec2.
 */
package com.obraro.mobile.shaders.sources.line

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.vec.Vec2

internal val line2DVertexShaderScreenSize: ShaderBuilder.() -> Vec2 = ::Vec2
