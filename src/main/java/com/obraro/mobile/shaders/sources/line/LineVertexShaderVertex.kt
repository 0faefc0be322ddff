/*
 * Turns the Vec3 constructor into a ShaderBuilder extension that builds a Vec3 per call.
 */
package com.obraro.mobile.shaders.sources.line

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.vec.Vec3

internal val lineVertexShaderVertex: ShaderBuilder.() -> Vec3 = ::Vec3
